/*
 * Static entry points that open connections by name. Each open variant funnels into
 * openConnection. openConnection hands the name, mode and timeout flag to the installed device,
 * which must be a MIDPDevice. The stream helpers open in READ_WRITE mode and cast the result to
 * the input or output connection type. They return only the stream and keep no reference to the
 * Connection.
 */
package com.calrero.api.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.meteoroid.core.DeviceHolder;
import org.meteoroid.plugin.device.MIDPDevice;

public class Connector {
	public static final int READ = 1;
	public static final int WRITE = 2;
	/**
	 * Combines both flags: READ | WRITE is 1 | 2 = 3.
	 */
	public static final int READ_WRITE = 3;
	
	public static Connection open(String name) throws IOException {
		return openConnection(name, READ_WRITE, true);
	}
	
	public static Connection open(String name, int mode) throws IOException {
		return openConnection(name, mode, true);
	}
	
	public static Connection openConnection(String name, int mode, boolean timeouts) throws IOException {		
		return ((MIDPDevice) DeviceHolder.device).openConnection(name, mode, timeouts);
	}
	
	public static DataInputStream openDataInput(String name) throws IOException {
		// Throws ClassCastException if the named connection does not implement InputConnection.
		return ((InputConnection)open(name)).openDataInputStream();
	}
	
	public static DataOutputStream openDataOutput(String name) throws IOException {
		return ((OutputConnection)open(name)).openDataOutputStream();
	}

	public static InputStream openInput(String name) throws IOException {
		return ((InputConnection)open(name)).openInputStream();
	}
	
	public static OutputStream openOutput(String name) throws IOException {
		return ((OutputConnection)open(name)).openOutputStream();
	}

}
