package com.app.settings;

/**
 * No constructor, so every field is null until assigned.
 */
public final class KeyValue {

	public String value;

	public String key;

	public String userName;
}
