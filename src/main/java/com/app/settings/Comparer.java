/*
 * Defines a two-argument object comparison that returns an int.
 */
package com.app.settings;

public interface Comparer {
   int compare(Object first, Object second);
}
