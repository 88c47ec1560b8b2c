// Stand-in for the outside framework org.meteoroid (no registry serves it): the message queue.
// Message 44034 (a command was activated) hands the Command to the current displayable's listener.
package org.meteoroid.core;

import android.os.Message;

import com.calrero.api.ui.Command;
import com.calrero.api.ui.Display;

public final class MessageQueue {
	public static final int COMMAND = 44034;

	public static Message obtain(int what, Object obj) {
		return Message.obtain(null, what, obj);
	}

	public static void post(final Message msg) {
		if (msg.what != COMMAND)
			return;
		final Object cmd = msg.obj;
		ActivityHolder.getHandler().post(new Runnable() {
			public void run() {
				Display display = Display.active();
				if (display != null)
					display.commandAction((Command) cmd);
			}
		});
	}
}
