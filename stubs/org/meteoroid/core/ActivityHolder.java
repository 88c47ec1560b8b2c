// Stand-in for the outside framework org.meteoroid (no registry serves it): holds the host Activity
// and a main-looper Handler for code that builds or changes views, and is the MIDlets' host.
package org.meteoroid.core;

import javax.microedition.midlet.MIDlet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public final class ActivityHolder {
	private static Activity activity;
	private static Handler handler;

	public static void set(Activity host) {
		activity = host;
		handler = new Handler(Looper.getMainLooper());
		MIDlet.host = new MIDlet.Host() {
			public void finish() {
				final Activity finished = activity;
				handler.post(new Runnable() {
					public void run() {
						finished.finish();
					}
				});
			}

			public void open(String url) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			}
		};
	}

	public static Activity getActivity() {
		return activity;
	}

	public static Handler getHandler() {
		return handler;
	}
}
