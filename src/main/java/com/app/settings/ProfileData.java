package com.app.settings;

import java.util.Vector;

public final class ProfileData {

	public String requestPath;

	public String title;

	public String configValue;

	public String configId;

	public String action;

	public Vector params;

	public String promptDialog;

	public String configName;

	public ProfileData(){
		// promptDialog starts as "0", not null. Every other field stays null until set.
		promptDialog = "0";
	}
}
