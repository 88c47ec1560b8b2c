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
		SortEntry first = (SortEntry) object;
		SortEntry second = (SortEntry) otherObject;
		int i2 = first.primary.compareTo(second.primary);
		if (i2 == 0)
			return first.secondary.compareTo(second.secondary);
		return i2;
	}

	public final void setPrimary(String string) {
		this.primary = string;
	}
}
