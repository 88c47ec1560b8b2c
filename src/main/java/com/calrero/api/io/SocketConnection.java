/*
 * Socket options plus access to security session details.
 */
package com.calrero.api.io;

public interface SocketConnection extends SocketOptions {
	public SecuritySession getSecurityInfo();
}
