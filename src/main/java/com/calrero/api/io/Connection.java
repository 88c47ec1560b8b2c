/*
 * A single close call, which can fail with an IOException.
 */
package com.calrero.api.io;

import java.io.IOException;

public interface Connection {
	public void close() throws IOException;
}
