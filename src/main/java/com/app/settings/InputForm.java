/*
 * Collects a line of text for a numeric mode and then returns control to the game canvas. setMode
 * stores the mode, prepares either the full-screen text box or a menu form holding one text field,
 * and shows it. The OK and cancel commands then arrive at onCommandAction, which reads the box of
 * the screen the command came from. Screens change only while GameCenterApp.launched is true. When
 * input is accepted, the listener receives this form and the mode but not the text, which it can
 * read through the public box getters.
 */
package com.app.settings;

import com.calrero.api.ui.Command;
import com.calrero.api.ui.CommandListener;
import com.calrero.api.ui.Display;
import com.calrero.api.ui.Displayable;
import com.calrero.api.ui.Form;
import com.calrero.api.ui.Item;
import com.calrero.api.ui.ItemCommandListener;
import com.calrero.api.ui.MenuForm;
import com.calrero.api.ui.Style;
import com.calrero.api.ui.TextBox;
import com.calrero.api.ui.TextField;

public final class InputForm implements CommandListener, ItemCommandListener {
	private MenuForm menu;
	private TextBox textBox;
	public ActionListener listener;
	private TextField numberBox;
	private Form alert;
	/**
	 * Last value given to setMode, handed to the listener when OK is accepted.
	 */
	private byte mode;
	private String pendingText;
	private Command backCommand = new Command("返回", 2, 0);
	private Command okCommand = new Command("确定", 4, 0);
	private Command cancelCommand = new Command("取消", 3, 0);
	/**
	 * Shared by all instances; when non-null, its text prefills the text box in modes 9, 11, 13
	 * and 14.
	 */
	public static String savedInfo = null;

	private MenuForm getMenu() {
		if (menu == null) {
			menu = new MenuForm(null);
			menu.setCommandListener(this);
		}
		return menu;

	}

	private Form getAlert() {
		if (alert == null) {
			alert = new Form(null);

		}
		return alert;
	}

	public InputForm(GameCenterApp owner) {
	}

	/**
	 * Rebuilds the menu form around the single number field with a new length limit and constraint
	 * value. getMenu() runs first, so the later direct uses of the menu field find it already
	 * created.
	 */
	private void prepareInput(String title, String info, int maxLength,
			int inputMode) {
		getMenu().deleteAll();
		menu.removeCommand(okCommand);
		menu.removeCommand(backCommand);
		getNumberBox().setMaxSize(maxLength);
		getNumberBox().setString(null);
		pendingText = null;
		// A failure from setConstraints is swallowed, so the field is still added with its earlier
		// constraints.
		try {
			getNumberBox().setConstraints(inputMode);
		} catch (Exception e) {

		}
		menu.addCommand(okCommand);
		menu.addCommand(cancelCommand);
		menu.append(numberBox);
	}

	public final TextBox getTextBox() {
		if (textBox == null) {
			textBox = new TextBox(null, null, 100, 0);
			textBox.setCommandListener(this);

		}
		return textBox;
	}

	public final TextField getNumberBox() {
		if (numberBox == null) {
			numberBox = new TextField(null, null, 16, 0);
		}
		return numberBox;
	}

	@Override
	public final void onCommandAction(Command command, Displayable screen) {
		if (command == okCommand) {
			String inputText = null;
			// The box of the screen the command came from is read.
			if (screen != textBox) {
				inputText = numberBox.getString();
			} else {
				inputText = textBox.getString();
			}
			// A null string does nothing: there is no alert, no screen change and no listener
			// call.
			if (inputText != null) {
				int n = 1;
				MenuForm menu = this.menu;
				// an empty input is refused with the alert
				if (inputText.length() == 0) {
					n = 0;
					this.getAlert().setTitle("错误");
					this.getAlert().setString("长度输入过短，正确输入为5-12位之间!");
					// The alert closes after 2000 ms, and the screen the command came from is
					// passed along with it so the user can type again.
					this.getAlert().setTimeout(2000);
					this.getAlert().setStyle(Style.PLAIN);
					if (GameCenterApp.launched) {
						Display.getDisplay(GameCenterApp.midlet)
								.setCurrent(this.alert, screen);
					}
				}
				if (n != 0) {
					if (GameCenterApp.launched) {
						Display.getDisplay(GameCenterApp.midlet)
								.setCurrent(GameCenterApp.canvas);
						GameCenterApp.canvas.setActive(true);
					}
					// The listener is notified even when the app is not launched; if no listener
					// is set, OK only returns to the canvas.
					if (listener != null) {
						listener.onItemAction(this, this.mode);
						return;
					}
				}
			}
		} else {
			// Cancel returns to the canvas without notifying the listener, and any other command,
			// backCommand included, is ignored.
			if (command == cancelCommand) {
				if (GameCenterApp.launched) {
					Display.getDisplay(
							GameCenterApp.midlet)
							.setCurrent(GameCenterApp.canvas);
					GameCenterApp.canvas.setActive(true);
				}
				return;
			}
		}
	}

	@Override
	public final void onItemCommand(Command command, Item item) {
		// Inserting at size(), the current length, appends the item's text at the end of the box.
		this.getTextBox().insert(item.getText(), this
				.getTextBox().size());
	}

	public final void setMode(byte mode) {
		this.mode = mode;
		switch (this.mode) {
		case 11:
		case 14:
		case 13:
		case 9:
			// getTextBox() creates the box if needed, which the direct textBox.removeCommand calls
			// below rely on.
			this.getTextBox().setString(null);
			textBox.removeCommand(okCommand);
			textBox.removeCommand(backCommand);
			this.getTextBox().setString("");
			this.getTextBox().setTitle("信息编辑");
			this.getTextBox().setMaxSize(50);
			if (savedInfo != null) {
				this.getTextBox().setString(savedInfo);
			}
			this.getTextBox().addCommand(okCommand);
			this.getTextBox().addCommand(cancelCommand);
			break;

		// Modes 90 to 93 allow up to 100 characters in the number field; modes 1, 4, 5 and 6, and
		// modes 3, 10 and 12, allow 16, and the last group uses constraint value 2.
		case 93:
		case 92:
		case 91:
		case 90:
			this.prepareInput(null, null, 100, 0);
			break;

		case 1:
		case 4:
		case 5:
		case 6:
			this.prepareInput(null, null, 16, 0);
			break;

		case 12:
		case 3:
		case 10:
			this.prepareInput(null, null, 16, 2);
			break;

		}

		// A mode not listed above still shows the menu, with whatever it last held.
		switch (mode) {
		case 9:
		case 11:
		case 13:
		case 14:
			if (GameCenterApp.launched) {
				Display.getDisplay(GameCenterApp.midlet).setCurrent(
						this.getTextBox());
			}
			break;
		default:
			if (GameCenterApp.launched) {
				Display.getDisplay(GameCenterApp.midlet).setCurrent(this.getMenu());
			}
			break;
		}
	}
}
