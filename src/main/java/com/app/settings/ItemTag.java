package com.app.settings;

public final class ItemTag {

	public String label;

	public String value;

	public String userName;

	public String province;

	/**
	 * All strings start empty rather than null.
	 */
	public ItemTag(){
		label = "";
		value = "";
		userName = "";
		province = "";
	}
}
