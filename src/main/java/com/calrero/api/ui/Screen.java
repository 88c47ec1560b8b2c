package com.calrero.api.ui;

import android.view.ViewGroup;

import org.meteoroid.core.ActivityHolder;

public abstract class Screen extends Displayable {
	public Screen(String title) {
		setTitle(title);
	}

	/**
	 * Adds (or removes) the command buttons at the end of layout, on the activity's thread.
	 */
	void showCommands(final ViewGroup layout, final boolean show) {
		ActivityHolder.getHandler().post(new Runnable() {
			public void run() {
				for (Command command : getCommands()) {
					if (command.getButton().getParent() != null)
						((ViewGroup) command.getButton().getParent()).removeView(command.getButton());
					if (show)
						layout.addView(command.getButton());
				}
				layout.requestLayout();
			}
		});
	}
}
