package com.app.settings;

import java.util.Vector;

/**
 * version defaults to "0"; items, name and address start null.
 */
public final class PageData {
   public String version = "0";
   public Vector items;
   public String name;
   public String address;
}
