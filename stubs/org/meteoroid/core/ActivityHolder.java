// Stand-in for the outside framework org.meteoroid (no registry serves it): holds the host Activity
// and a main-looper Handler for code that builds or changes views.
package org.meteoroid.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ActivityHolder {
	private static Activity activity;
	private static Handler handler;

	public static void set(Activity a) {
		activity = a;
		handler = new Handler(Looper.getMainLooper());
	}

	public static Activity getActivity() {
		return activity;
	}

	public static Handler getHandler() {
		return handler;
	}
}
