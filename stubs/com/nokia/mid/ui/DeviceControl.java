package com.nokia.mid.ui;

/**
 * Stand-in for the Nokia UI API's DeviceControl (a device, served by no registry): only the member
 * the program calls. It prints what the phone's backlight would do.
 */
public class DeviceControl {
	public static void setLights(int num, int level) {
		System.out.println("DeviceControl: light " + num + " at " + level);
	}
}
