package com.calrero.api.ui;

import android.view.ViewGroup;

import org.meteoroid.core.ActivityHolder;

public abstract class Screen extends Displayable {
	public Screen(String title) {
		setTitle(title);
	}

	/**
	 * The layout whose end shows the command buttons; null where the subclass shows them itself.
	 */
	ViewGroup commandLayout() {
		return null;
	}

	@Override
	public void onShow() {
		super.onShow();
		showCommands(true);
	}

	@Override
	public void onHide() {
		super.onHide();
		showCommands(false);
	}

	/**
	 * Adds (or removes) the command buttons at the end of the command layout, on the activity's
	 * thread.
	 */
	private void showCommands(final boolean show) {
		final ViewGroup layout = commandLayout();
		if (layout == null)
			return;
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
