package javax.microedition.midlet;

/**
 * An application that the host Activity starts, pauses and destroys. It reaches the host only
 * through {@link #host}, which the host sets, and names no android type: under Robolectric a
 * javax class is loaded outside the sandbox, where the android classes and the host's statics are
 * other copies.
 */
public abstract class MIDlet {
	/** What a MIDlet asks of the host that runs it. */
	public interface Host {
		/** Finishes the host Activity. */
		void finish();

		/** Opens the URL with the platform (a browser or the app that handles it). */
		void open(String url);
	}

	public static Host host;

	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	/**
	 * The MIDlet has ended: the host Activity finishes.
	 */
	public final void notifyDestroyed() {
		host.finish();
	}

	/**
	 * Opens the URL with the platform. Returns false: the MIDlet need not exit first.
	 */
	public boolean platformRequest(String url) {
		host.open(url);
		return false;
	}
}
