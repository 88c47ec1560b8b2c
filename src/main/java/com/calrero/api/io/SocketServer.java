/*
 * Server connection exposing its security session and port.
 */
package com.calrero.api.io;

public interface SocketServer extends NetworkConnection {
	public SecuritySession getSecurity();
	@Override
	public int getPort();
}
