/*
 * Callback that receives a command together with the item it concerns.
 */
package com.calrero.api.ui;

public interface ItemCommandListener {
	public void onItemCommand(Command command, Item item);
}
