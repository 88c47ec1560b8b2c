package com.app.settings;

public final class ItemLabel {

	public String label;

	public String value;

	public String userName;

	public String province;

	/**
	 * All strings start empty rather than null.
	 */
	public ItemLabel(){
		label = "";
		value = "";
		userName = "";
		province = "";
	}
}
