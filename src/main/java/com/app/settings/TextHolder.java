/*
 * Wraps one text string that starts empty.
 */
package com.app.settings;

public final class TextHolder {

	public String text;

	public TextHolder(){
		text = "";
	}
}
