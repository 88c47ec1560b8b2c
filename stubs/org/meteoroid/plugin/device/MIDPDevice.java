// Stand-in for the outside framework org.meteoroid (no registry serves it): the MIDP device. It maps
// Android keys to MIDP key codes and game actions, gives the logical screen size, and opens http:
// connections over java.net.HttpURLConnection.
package org.meteoroid.plugin.device;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.view.KeyEvent;

import com.calrero.api.io.Connection;
import com.calrero.api.io.NetworkConnection;
import com.calrero.api.ui.Canvas;

public class MIDPDevice {
	public static final int KEY_UP = -1, KEY_DOWN = -2, KEY_LEFT = -3, KEY_RIGHT = -4, KEY_FIRE = -5,
			KEY_SOFT_LEFT = -6, KEY_SOFT_RIGHT = -7;

	private final int width;
	private final int height;

	public MIDPDevice() {
		this(640, 360);
	}

	public MIDPDevice(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Android key code to MIDP key code, 0 when the key has none. */
	public int toKeyCode(int androidCode) {
		switch (androidCode) {
		case KeyEvent.KEYCODE_DPAD_UP: return KEY_UP;
		case KeyEvent.KEYCODE_DPAD_DOWN: return KEY_DOWN;
		case KeyEvent.KEYCODE_DPAD_LEFT: return KEY_LEFT;
		case KeyEvent.KEYCODE_DPAD_RIGHT: return KEY_RIGHT;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER: return KEY_FIRE;
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SOFT_LEFT: return KEY_SOFT_LEFT;
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_SOFT_RIGHT: return KEY_SOFT_RIGHT;
		case KeyEvent.KEYCODE_STAR: return Canvas.KEY_STAR;
		case KeyEvent.KEYCODE_POUND: return Canvas.KEY_POUND;
		}
		if (androidCode >= KeyEvent.KEYCODE_0 && androidCode <= KeyEvent.KEYCODE_9)
			return Canvas.KEY_NUM0 + androidCode - KeyEvent.KEYCODE_0;
		return 0;
	}

	public int getKeyAction(int keyCode) {
		switch (keyCode) {
		case KEY_UP: return Canvas.UP;
		case KEY_DOWN: return Canvas.DOWN;
		case KEY_LEFT: return Canvas.LEFT;
		case KEY_RIGHT: return Canvas.RIGHT;
		case KEY_FIRE: return Canvas.FIRE;
		}
		return 0;
	}

	public int getKeyCode(int gameAction) {
		switch (gameAction) {
		case Canvas.UP: return KEY_UP;
		case Canvas.DOWN: return KEY_DOWN;
		case Canvas.LEFT: return KEY_LEFT;
		case Canvas.RIGHT: return KEY_RIGHT;
		case Canvas.FIRE: return KEY_FIRE;
		}
		return 0;
	}

	public String getKeyName(int keyCode) {
		if (keyCode > 0)
			return String.valueOf((char) keyCode);
		switch (keyCode) {
		case KEY_UP: return "UP";
		case KEY_DOWN: return "DOWN";
		case KEY_LEFT: return "LEFT";
		case KEY_RIGHT: return "RIGHT";
		case KEY_FIRE: return "SELECT";
		case KEY_SOFT_LEFT: return "SOFT1";
		case KEY_SOFT_RIGHT: return "SOFT2";
		}
		return "";
	}

	public boolean isPressedA() {
		return false;
	}

	public boolean isPressedB() {
		return false;
	}

	public boolean isPressedC() {
		return false;
	}

	public boolean isPressedD() {
		return false;
	}

	public Connection openConnection(String url, int mode, boolean timeouts) throws IOException {
		if (!url.startsWith("http:") && !url.startsWith("https:"))
			throw new IOException("unsupported connection: " + url);
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		if (timeouts) {
			http.setConnectTimeout(15000);
			http.setReadTimeout(15000);
		}
		return new HttpChannel(http);
	}

	private static final class HttpChannel implements NetworkConnection {
		private final HttpURLConnection http;

		HttpChannel(HttpURLConnection http) {
			this.http = http;
		}

		public void setRequestProperty(String key, String value) {
			http.setRequestProperty(key, value);
		}

		public void setRequestMethod(String method) throws IOException {
			http.setRequestMethod(method);
		}

		public String getHeaderField(String name) {
			return http.getHeaderField(name);
		}

		public int getResponseCode() throws IOException {
			return http.getResponseCode();
		}

		public int getPort() {
			int port = http.getURL().getPort();
			return port < 0 ? http.getURL().getDefaultPort() : port;
		}

		public InputStream openInputStream() throws IOException {
			return http.getInputStream();
		}

		public DataInputStream openDataInputStream() throws IOException {
			return new DataInputStream(openInputStream());
		}

		public OutputStream openOutputStream() throws IOException {
			http.setDoOutput(true);
			return http.getOutputStream();
		}

		public DataOutputStream openDataOutputStream() throws IOException {
			return new DataOutputStream(openOutputStream());
		}

		public void close() {
			http.disconnect();
		}
	}
}
