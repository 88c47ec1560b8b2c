/*
 * Base of a labelled form entry whose subclasses supply the Android view it shows.
 */
package com.calrero.api.ui;

import android.view.View;

public abstract class Item {
	private String label;

	public Item(String label) {
		this.label = label;
	}

	public String getText() {
		return label;
	}

	public abstract View getView();
}
