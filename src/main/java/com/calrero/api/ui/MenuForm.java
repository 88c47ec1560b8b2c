package com.calrero.api.ui;

import java.util.Vector;

import android.widget.LinearLayout;

import org.meteoroid.core.ActivityHolder;

/**
 * A screen that lists items, with the command buttons below them.
 */
public class MenuForm extends Screen {
	private final Vector<Item> items = new Vector<Item>();
	private LinearLayout layout;

	public MenuForm(String title) {
		super(title);
	}

	public int append(Item item) {
		items.addElement(item);
		return items.size() - 1;
	}

	public void deleteAll() {
		items.removeAllElements();
	}

	@Override
	public void onShow() {
		super.onShow();
		final LinearLayout view = (LinearLayout) getView();
		final Item[] shown = items.toArray(new Item[0]);
		ActivityHolder.getHandler().post(new Runnable() {
			public void run() {
				view.removeAllViews();
				for (Item item : shown)
					view.addView(item.getView());
			}
		});
		showCommands(view, true);
	}

	@Override
	public void onHide() {
		super.onHide();
		showCommands((LinearLayout) getView(), false);
	}

	@Override
	public synchronized android.view.View getView() {
		if (layout == null) {
			layout = new LinearLayout(ActivityHolder.getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
		}
		return layout;
	}
}
