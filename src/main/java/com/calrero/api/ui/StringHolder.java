/*
 * Mutable text holder; null is allowed at construction, but setString rejects it.
 */
package com.calrero.api.ui;

public class StringHolder {
	private String text;
	
	public StringHolder(String text){
		this.text=text;
	}

	public String getString() {
		return text;
	}

	public void setString(String text){
		if(text==null) throw new NullPointerException();
		this.text=text;
	}
}
