/*
 * Declares packet creation, timed send and receive, and index-based add, remove and lookup of
 * Datagram packets.
 */
package com.calrero.api.io;

/**
 * Interface definition for a Datagram connection.
 * 
 */
public interface PacketConnection extends Connection {

	public Datagram createPacket(int size, String address);

	public Datagram receive(byte[] data, int timeout);

	public Datagram sendPacket(byte[] data, int timeout, String address) ;
		
	public void add(Datagram packet) ;
	
	public void remove(Datagram packet) ;

	public Datagram getPacket(int i) ;
	
	public int getTimeout() ;
	
	public int getPacketSize() ;
}
