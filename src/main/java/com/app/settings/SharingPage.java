package com.app.settings;

/**
 * 分享: the same two fields as AccountPage, typed in input form modes 92 and 93.
 */
public final class SharingPage extends AccountPage {

	public SharingPage() {
		super("分享", (byte) 92);
	}
}
