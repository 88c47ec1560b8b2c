/*
 * A Connection that also exposes the Channel it wraps.
 */
package com.calrero.api.io;

public interface Connectable extends Connection {
    Channel getConnection();
}
