/*
 * A Connectable socket reporting its local address and port.
 */
package com.calrero.api.io;

public interface SocketInfo extends Connectable{
	public String getLocalAddress();
	public int getLocalPort();
}
