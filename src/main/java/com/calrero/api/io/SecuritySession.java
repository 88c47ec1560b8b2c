package com.calrero.api.io;

/** Security information of a secure connection */
public interface SecuritySession {

	/** Get the cipher suite name */
	public String getCipherSuite();

	/** Get the name of the key exchange algorithm */
	public String getKeyExchange();

	/** Get the name of the protocol that established the secure connection */
	public String getProtocol();
	
	/** Get the certificate of the connection */
	public com.calrero.api.security.Certificate getCertificate();
}
