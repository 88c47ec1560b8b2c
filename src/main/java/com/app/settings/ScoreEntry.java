package com.app.settings;

public final class ScoreEntry {

	public int count;

	public String url;

	public String name;

	public String userName;

	public String province;

	public String city;

	/**
	 * url and name stay null and count stays 0. The name and location strings start empty.
	 */
	public ScoreEntry(){
		userName = "";
		province = "";
		city = "";
	}
}
