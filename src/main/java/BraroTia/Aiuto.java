/*
 * Fills helpForm, through the inherited fill, with one fixed text naming each benchmark, NetMeter,
 * the information screens, saved results, options, update and info.
 */
package BraroTia;

/** Help: a short text on each menu entry and test. */
public class Aiuto extends FPC {
	/**
	 * Its last line matches MainCanvas, where every key is passed on as Back.
	 */
	public static void showAiuto() {
		fill(helpForm, "START: the benchmarks. 16k to 1M digit compute pi and time it, " +
				"2M multi thread does it on two threads, RMS speedometer times the record store, " +
				"Max memory alloc finds the memory that can be allocated.\n" +
				"NetMeter: download and upload speed against our site.\n" +
				"System info: what the phone reports; DispInfo its display, 3D Info its 3D API.\n" +
				"Saved results: the results kept on the phone; Upload sends them, Reset deletes them.\n" +
				"Options: vibration and sound.\nUpdate: download the latest version.\n" +
				"Info: the program's version.\nAny key leaves a full-screen page.");
	}
}
