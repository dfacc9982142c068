package BraroTia;

import java.util.Vector;

import javax.microedition.lcdui.Form;

/** System info, 3D Info and the Max memory alloc test. */
public class SystemInfo extends FPC {
	static final int BLOCK = 64 * 1024;

	/** Max memory alloc: allocates blocks until the memory runs out, frees them and shows the total. */
	static void testMaxMemory() {
		new Thread() {
			public void run() {
				Vector blocks = new Vector();
				long total = 0;
				try {
					while (true) {
						blocks.addElement(new byte[BLOCK]);
						total += BLOCK;
					}
				} catch (OutOfMemoryError e) {
					blocks = null;
				}
				maxMemoryAlloc = total;
				Store.testCompleted();
				show("Max memory alloc", "Max Memory Alloc: " + total + " bytes");
			}
		}.start();
	}

	/** The figure that the last Max memory alloc reached, 0 before one ran. */
	static long getMaxMemoryAlloc() {
		return maxMemoryAlloc;
	}

	public static void displayInfoOnScreen() {
		Runtime runtime = Runtime.getRuntime();
		fill(systemInfoForm, "Platform: " + System.getProperty("microedition.platform") +
				"\nConfiguration: " + System.getProperty("microedition.configuration") +
				"\nProfiles: " + System.getProperty("microedition.profiles") +
				"\nLocale: " + System.getProperty("microedition.locale") +
				"\nEncoding: " + System.getProperty("microedition.encoding") +
				"\nTotal memory: " + runtime.totalMemory() + " bytes\nFree memory: " + runtime.freeMemory() + " bytes");
	}

	public static void displayInfoOnScreenM3G() {
		String m3g = System.getProperty("microedition.m3g.version");
		show("3D Info", m3g == null ? "This phone has no 3D API (M3G)." : "M3G version: " + m3g);
	}

	static void show(String title, String text) {
		Form form = new Form(title);
		form.addCommand(backCommand); form.setCommandListener(instance);
		fill(form, text);
	}
}
