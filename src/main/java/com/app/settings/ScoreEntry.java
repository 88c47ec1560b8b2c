package com.app.settings;

public final class ScoreEntry {

	public int status;

	public String senderId;

	public String msgId;

	public String sender;

	public String content;

	public String date;

	/**
	 * senderId and msgId stay null and status stays 0. The sender, content and date start empty.
	 */
	public ScoreEntry(){
		sender = "";
		content = "";
		date = "";
	}
}
