/*
 * Wraps a TextEditor in a vertical LinearLayout to form a text-entry screen whose command buttons
 * sit under the editor, and defines that TextEditor, which TextField reuses. The editor keeps the
 * string and limit under its own lock, so any thread can read or set them. Once its EditText
 * exists, it pushes changes to the view by posting to the activity's handler, and typing flows
 * back through the TextWatcher callback.
 */
package com.calrero.api.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.meteoroid.core.ActivityHolder;

/**
 * A screen with one text editor. The text is kept here too, because it is read on other threads.
 */
public class TextBox extends Screen {
	private final TextEditor editor;
	private LinearLayout layout;

	public TextBox(String title, String text, int maxSize, int constraints) {
		super(title);
		editor = new TextEditor(text, maxSize, constraints);
	}

	/**
	 * position must lie between 0 and the current length or substring throws; e.g. "abc" with "X"
	 * at 1 gives "aXc", which setString then checks against maxSize.
	 */
	public void insert(String text, int position) {
		String old = getString();
		setString(old.substring(0, position) + text + old.substring(position));
	}

	public int size() {
		return getString().length();
	}

	public void setString(String text) {
		editor.setString(text);
	}

	public String getString() {
		return editor.getString();
	}

	public int setMaxSize(int maxSize) {
		return editor.setMaxSize(maxSize);
	}

	@Override
	ViewGroup commandLayout() {
		return (ViewGroup) getView();
	}

	@Override
	public synchronized android.view.View getView() {
		if (layout == null) {
			layout = new LinearLayout(ActivityHolder.getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(editor.getView());
		}
		return layout;
	}

	/**
	 * The editor shared by TextBox and TextField: the string, its limit and the EditText that
	 * shows it, made on first use.
	 */
	static final class TextEditor implements TextWatcher {
		private String text;
		private int maxSize;
		private int constraints;
		private EditText view;

		TextEditor(String text, int maxSize, int constraints) {
			this.maxSize = maxSize;
			this.constraints = constraints;
			setString(text);
		}

		synchronized String getString() {
			return text;
		}

		void setString(String value) {
			synchronized (this) {
				// null is stored as the empty string, and text longer than maxSize raises
				// IllegalArgumentException before update is reached.
				text = value == null ? "" : value;
				if (text.length() > maxSize)
					throw new IllegalArgumentException("text longer than " + maxSize);
			}
			update();
		}

		int setMaxSize(int size) {
			synchronized (this) {
				maxSize = size;
				// Shrinking cuts the held text, e.g. "hello" with size 3 keeps "hel"; a larger
				// size leaves it as is.
				if (text.length() > size)
					text = text.substring(0, size);
			}
			update();
			return size;
		}

		void setConstraints(int value) {
			constraints = value;
			update();
		}

		private void update() {
			// Before getView has made the EditText there is nothing to refresh; getView applies
			// the current state itself when it creates the view.
			if (view == null)
				return;
			ActivityHolder.getHandler().post(new Runnable() {
				public void run() {
					apply();
				}
			});
		}

		private void apply() {
			// The listener is removed around setText so writing the held text into the view
			// doesn't call afterTextChanged back into this editor.
			view.removeTextChangedListener(this);
			view.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxSize) });
			// constraints 2 is NUMERIC
			view.setInputType(constraints == 2 ? android.text.InputType.TYPE_CLASS_NUMBER
					: android.text.InputType.TYPE_CLASS_TEXT);
			// getString is read when the task runs, so several quick updates all show the latest
			// text.
			view.setText(getString());
			view.addTextChangedListener(this);
		}

		synchronized EditText getView() {
			if (view == null) {
				view = new EditText(ActivityHolder.getActivity());
				apply();
			}
			return view;
		}

		public void afterTextChanged(Editable s) {
			synchronized (this) {
				// Keeps the copy read on other threads in step with what the user types.
				text = s.toString();
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
}
