/*
 * Callback that receives an item's data object and an action code.
 */
package com.app.settings;

public interface ActionListener {

    void onItemAction(Object itemData, int actionType);
}
