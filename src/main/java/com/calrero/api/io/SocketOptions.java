/*
 * Declares the byte codes 0 to 4 that select socket options, and get and set by code.
 */
package com.calrero.api.io;

import java.net.SocketException;

public interface SocketOptions extends Channel {
	public static final byte DELAY = 0;
	public static final byte LINGER = 1;
	public static final byte KEEPALIVE = 2;
	public static final byte RCVBUF = 3;
	public static final byte SNDBUF = 4;
	
	public String getAddress();
	public int getLocalPort();
	public String getLocalAddress();
	public int getOption(byte option) throws SocketException;
	/**
	 * Both accessors take one of the byte codes above and may throw SocketException.
	 */
	public void setOption(byte option, int value) throws SocketException;

	public int getPort();

}
