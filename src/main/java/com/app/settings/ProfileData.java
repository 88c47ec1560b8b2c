package com.app.settings;

import java.util.Vector;

public final class ProfileData {

	public String nickname;

	public String userKey;

	public String city;

	public String userName;

	public String region;

	public Vector entries;

	public String avatarUrl;

	public String province;

	public ProfileData(){
		// avatarUrl starts as "0", not null. Every other field stays null until set.
		avatarUrl = "0";
	}
}
