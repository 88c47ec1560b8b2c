/*
 * Callback for a command that was triggered on a screen.
 */
package com.calrero.api.ui;

public interface CommandListener {
	public abstract void onCommandAction(Command command, Displayable screen);
}
