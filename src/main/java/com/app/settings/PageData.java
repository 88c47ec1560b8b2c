package com.app.settings;

import java.util.Vector;

/**
 * promptDialog defaults to "0"; params, name and action start null.
 */
public final class PageData {
   public String promptDialog = "0";
   public Vector params;
   public String name;
   public String action;
}
