/*
 * An empty interface: it declares no methods and only names a type.
 */
package com.calrero.api.io;

public interface Datagram {
}
