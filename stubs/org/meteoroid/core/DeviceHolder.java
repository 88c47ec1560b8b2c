// Stand-in for the outside framework org.meteoroid (no registry serves it): the current device.
package org.meteoroid.core;

public final class DeviceHolder {
	public static Object device;
}
