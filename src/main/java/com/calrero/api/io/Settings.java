/*
 * Property and feature lookups, all stubbed: no key is ever found.
 */
package com.calrero.api.io;

/**
 * Settings stubs; every lookup returns an empty default.
 */
public class Settings {

	/**
	 * Returns null for every key.
	 */
	static public String getSystemProperty(String key) {
		return null;
	}
	
	static public String getProperty(String key) {
		return null;
	}
	
	public static void setProperty(String key, String group, String value) {
		
	}

	/**
	 * Returns null rather than an empty array.
	 */
	static public String[] listProperties(boolean isWritable) {
		return null;		
	}
	
	static public boolean hasFeature(String key) {
		return false;		
	}

	/**
	 * Returns 0 for any key and default.
	 */
	static public long getLongProperty(String key, long defaultValue) {
		return 0;
	}


}
