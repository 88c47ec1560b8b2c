/*
 * Base of the screens Display shows. It keeps a title, one command listener and a command list
 * guarded by the object's lock, and it reports the device's size. Display calls onHide and onShow
 * through the activity's handler while it switches screens.
 */
package com.calrero.api.ui;

import java.util.ArrayList;
import java.util.List;

import android.view.View;

import org.meteoroid.core.DeviceHolder;
import org.meteoroid.plugin.device.MIDPDevice;

public abstract class Displayable {
	/**
	 * Set by Display when this displayable is made current; null until then.
	 */
	Display display;
	private final List<Command> commands = new ArrayList<Command>();
	private CommandListener listener;
	private String title;

	public int getScreenType() {
		return 1;
	}

	public boolean isFullScreen() {
		return false;
	}

	public void onShow() {
	}

	public void onHide() {
	}

	public abstract View getView();

	/**
	 * A copy, so it can be iterated on another thread while commands change.
	 */
	public synchronized List<Command> getCommands() {
		return new ArrayList<Command>(commands);
	}

	public synchronized void addCommand(Command command) {
		// A command already in the list, by equals, is not added twice.
		if (!commands.contains(command))
			commands.add(command);
	}

	public synchronized void removeCommand(Command command) {
		commands.remove(command);
	}

	/**
	 * Display.commandAction calls this listener; with none set, a shown Form moves on to the
	 * screen queued after it.
	 */
	public void setCommandListener(CommandListener listener) {
		this.listener = listener;
	}

	public CommandListener getCommandListener() {
		return listener;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public int getWidth() {
		return ((MIDPDevice) DeviceHolder.device).getWidth();
	}

	public int getHeight() {
		return ((MIDPDevice) DeviceHolder.device).getHeight();
	}
}
