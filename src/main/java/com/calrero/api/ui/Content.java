package com.calrero.api.ui;

import android.view.View;

/**
 * A view shown in a Form below its text and image.
 */
public interface Content {
	public View getContentView();
}
