/*
 * Plain holder for one user's profile. Text fields default to empty strings and the signature has
 * a default value; accountName, userId and avatar start null.
 */
package com.app.settings;

import com.calrero.api.ui.GameIcon;

public final class UserProfile {

	public String accountName;

	public String signature;

	public String profilePictureUrl;

	public int rank;

	public int score;

	public String userId;

	public GameIcon avatar;
	private String gameName;

	public String completeDate;

	public String userName;

	public String province;

	public String city;

	public String gameFeint;

	public UserProfile(){
		accountName = null;
		userName = "";
		province = "";
		city = "";
		avatar = null;
		signature = "开心";
		gameName = "";
		gameFeint = "";
		completeDate = "";
		userId = null;
	}

	/**
	 * Log dump. accountName, userId, completeDate and avatar are left out.
	 */
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("User name ");
		sb.append(userName);
		sb.append(" province ");
		sb.append(province);
		sb.append("  city ");
		sb.append(city);
		sb.append(" profilePictureUrl  ");
		sb.append(profilePictureUrl);
		sb.append(" sig ");
		sb.append(signature);
		sb.append(" gameName ");
		sb.append(gameName);
		sb.append(" achieve ");
		// The achieve and online values are fixed at 0 and false here, not read from any field.
		sb.append(0);
		sb.append(" score ");
		sb.append(score);
		sb.append(" rank ");
		sb.append(rank);
		sb.append(" online ");
		sb.append(false);
		sb.append("  gameFeint ");
		sb.append(gameFeint);
		return sb.toString();
	}
}
