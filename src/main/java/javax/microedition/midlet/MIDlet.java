package javax.microedition.midlet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.meteoroid.core.ActivityHolder;

/**
 * An application that the host Activity starts, pauses and destroys.
 */
public abstract class MIDlet {
	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	/**
	 * The MIDlet has ended: the host Activity finishes.
	 */
	public final void notifyDestroyed() {
		final Activity activity = ActivityHolder.getActivity();
		ActivityHolder.getHandler().post(new Runnable() {
			public void run() {
				activity.finish();
			}
		});
	}

	/**
	 * Opens the URL with the platform (a browser or the app that handles it). Returns false: the
	 * MIDlet need not exit first.
	 */
	public boolean platformRequest(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ActivityHolder.getActivity().startActivity(intent);
		return false;
	}
}
