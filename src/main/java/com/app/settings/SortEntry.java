/*
 * Orders entries by primary, breaking ties by secondary, using String.compareTo. For example,
 * ("a", "z") against ("a", "b") gives 0 on primary and then a positive value from "z" against "b".
 * compare reads only its arguments, so any instance can serve as the comparer.
 */
package com.app.settings;

public final class SortEntry implements Comparer {
	private String primary;

	private String secondary;

	public final String getPrimary() {
		return primary;
	}

	public final void setSecondary(String secondary) {
		this.secondary = secondary;
	}

	public final String getSecondary() {
		return secondary;
	}

	@Override
	public final int compare(Object object, Object otherObject) {
		// Arguments that are not SortEntry throw ClassCastException; a null primary, or a null
		// secondary on a tie, throws NullPointerException.
		SortEntry first = (SortEntry) object;
		SortEntry second = (SortEntry) otherObject;
		int order = first.primary.compareTo(second.primary);
		if (order == 0)
			return first.secondary.compareTo(second.secondary);
		return order;
	}

	public final void setPrimary(String primary) {
		this.primary = primary;
	}
}
