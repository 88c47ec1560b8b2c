/*
 * Holds three strings, cname, name and value, all null until assigned.
 */
package com.app.settings;

public final class KeyValue {

	public String cname;

	public String name;

	public String value;
}
