/*
 * Data holder for a title, type, parent id and leaderboard id; each starts empty.
 */
package com.app.settings;

public final class ItemTag {

	public String title;

	public String type;

	public String parentId;

	public String leaderboardId;

	public ItemTag(){
		title = "";
		type = "";
		parentId = "";
		leaderboardId = "";
	}
}
