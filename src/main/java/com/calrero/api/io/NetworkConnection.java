package com.calrero.api.io;

import java.io.IOException;

/**
 * The HTTP connection. Request properties and the method are set before the connection is made;
 * opening a stream or reading the reply makes it.
 */
public interface NetworkConnection extends Channel {
	public void setRequestProperty(String key, String value) throws IOException;
	public void setRequestMethod(String method) throws IOException;
	public String getHeaderField(String name) throws IOException;
	public int getResponseCode() throws IOException;
	public int getPort();
}
