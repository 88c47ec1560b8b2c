package com.calrero.api.ui;

/**
 * Represents style information used for signaling style hints
 * to a user interface implementation.
 */
public class Style {
    	
	/**
	 *  A protected constructor, which prohibits creating
	 *  new Styles from outside of the package. */
	protected Style() {}

	/**
	 *  Always returns false. */
	public boolean accepts(Styleable style) {		
		return false;
	}
	
	/**
	 * Each constant is a separate stateless instance, so they differ only by identity.
	 */
	public static final Style PLAIN = new Style();
	public static final Style BOLD = new Style();
	public static final Style ITALIC = new Style();
	public static final Style UNDERLINE = new Style();
	public static final Style CENTER = new Style();
}
