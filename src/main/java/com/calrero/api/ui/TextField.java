/*
 * Form item backed by its own TextBox.TextEditor, so text, limit and constraints behave as in a
 * TextBox while the EditText becomes the item's view.
 */
package com.calrero.api.ui;

import android.view.View;

public class TextField extends Item {
	private final TextBox.TextEditor editor;

	public TextField(String label, String text, int maxSize, int constraints) {
		super(label);
		editor = new TextBox.TextEditor(text, maxSize, constraints);
	}

	public int setMaxSize(int maxSize) {
		return editor.setMaxSize(maxSize);
	}

	public void setString(String text) {
		editor.setString(text);
	}

	public String getString() {
		return editor.getString();
	}

	public void setConstraints(int constraints) {
		editor.setConstraints(constraints);
	}

	/**
	 * Reports the current text rather than the label passed to the constructor.
	 */
	@Override
	public String getText() {
		return getString();
	}

	@Override
	public View getView() {
		return editor.getView();
	}
}
