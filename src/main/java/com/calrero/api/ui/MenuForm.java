/*
 * Collects items in a vector. On showing, it rebuilds one vertical LinearLayout on the activity's
 * handler, with each item's view followed by the inherited command buttons.
 */
package com.calrero.api.ui;

import java.util.Vector;

import android.view.ViewGroup;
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

	/**
	 * Returns the new item's position, e.g. 0 for the first append; the layout only changes at the
	 * next onShow.
	 */
	public int append(Item item) {
		items.addElement(item);
		return items.size() - 1;
	}

	public void deleteAll() {
		items.removeAllElements();
	}

	@Override
	public void onShow() {
		final LinearLayout view = (LinearLayout) getView();
		// Snapshots the items now, so appends or deleteAll calls made before the posted task runs
		// don't change what it adds.
		final Item[] shown = items.toArray(new Item[0]);
		ActivityHolder.getHandler().post(new Runnable() {
			public void run() {
				view.removeAllViews();
				for (Item item : shown)
					view.addView(item.getView());
			}
		});
		// the buttons come after the items
		super.onShow();
	}

	@Override
	ViewGroup commandLayout() {
		return (ViewGroup) getView();
	}

	@Override
	public synchronized android.view.View getView() {
		// Made once and reused, so item views and command buttons share this one layout.
		if (layout == null) {
			layout = new LinearLayout(ActivityHolder.getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
		}
		return layout;
	}
}
