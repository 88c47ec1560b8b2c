/*
 * Data holder for a name, image URL, details URL and player count; all start empty.
 */
package com.app.settings;

public final class ItemLabel {

	public String name;

	public String imageUrl;

	public String detailsUrl;

	public String playerCount;

	public ItemLabel(){
		name = "";
		imageUrl = "";
		detailsUrl = "";
		playerCount = "";
	}
}
