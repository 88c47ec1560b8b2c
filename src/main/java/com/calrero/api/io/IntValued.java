/*
 * A Channel holding a count of int values, read by index.
 */
package com.calrero.api.io;

public interface IntValued extends Channel {
	int count();
	int lookup(int index);
}
