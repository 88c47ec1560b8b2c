/*
 * Mutable record with an unlocked flag, three strings that start empty, and an int.
 */
package com.app.settings;

public final class Record {
    public boolean unlocked;
    public String title = "";
    public String description = "";
    public String unlockDate = "";
    public int feint;
}
