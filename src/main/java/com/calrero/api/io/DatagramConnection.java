package com.calrero.api.io;

/**
 * Interface definition for a Datagram connection.
 * 
 */
public interface DatagramConnection extends PacketConnection {
	/**
	 * @return hostname
	 */
	public String getLocalAddress();
	
	/**
	 * @return port number
	 */
	public int getLocalPort();

}
