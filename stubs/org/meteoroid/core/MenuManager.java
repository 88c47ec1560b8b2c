// Stand-in for the outside framework org.meteoroid (no registry serves it): an options-menu entry.
package org.meteoroid.core;

public final class MenuManager {
	public interface MenuItem {
		String getTitle();

		void onSelect();

		int getId();
	}
}
