package com.app.settings;

/**
 * Plain field holder; the text fields start as empty strings, not null.
 */
public final class Record {
    public boolean enabled;
    public String title = "";
    public String subtitle = "";
    public String note = "";
    public int count;
}
