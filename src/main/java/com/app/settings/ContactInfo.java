package com.app.settings;

/**
 * A challenge as the challenger replies give it.
 */
public final class ContactInfo {
    public String challengerUid;
    public String leaderboardId;
    /**
     * content, status and message start as ""; challengerUid, leaderboardId and challengerId start
     * null.
     */
    public String content = "";
    public int challengerType;
    public String status = "";
    public String message = "";
    public String challengerId;
}
