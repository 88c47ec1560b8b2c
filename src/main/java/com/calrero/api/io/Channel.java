package com.calrero.api.io;

/**
 * A connection with both an input and an output stream.
 */
public interface Channel extends InputConnection, OutputConnection {
}
