package BraroTia;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.media.Manager;
import javax.microedition.rms.RecordStore;

/**
 * Results and options kept in the phone's record store, one store a key holding its value as
 * text, so they outlast a restart. A key never saved reads 0.
 */
public class d extends FPC {
	static void a(String key, int value) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			byte[] data = String.valueOf(value).getBytes();
			if (store.getNumRecords() == 0) store.addRecord(data, 0, data.length);
			else store.setRecord(1, data, 0, data.length);
			store.closeRecordStore();
		} catch (Exception e) { }
	}

	static int a_2(String key) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, false);
			int value = Integer.parseInt(new String(store.getRecord(1)));
			store.closeRecordStore();
			return value;
		} catch (Exception e) {
			return 0;
		}
	}

	static void a(boolean on) { a("vibration", on ? 1 : 0); }
	static void b(boolean on) { a("sound", on ? 1 : 0); }
	static void a() { vibrationEnabled = a_2("vibration") == 1; }
	static void b() { soundEnabled = a_2("sound") == 1; }

	/** Marks that a test ran, so Upload is allowed, and plays a tone when sound is on. */
	static void testCompleted() {
		a("almenoUnTest", 1);
		b();
		try {
			if (soundEnabled) Manager.playTone(72, 500, 100);
		} catch (Exception e) { }
	}

	/** Kb/sec for the bytes moved since start; a run faster than the clock's tick counts as 1 ms. */
	static int speed(int bytes, long start) {
		return (int) (bytes * 1000L / 1024 / Math.max(1, System.currentTimeMillis() - start));
	}

	/** Empties the form, writes the text in small font and shows it under the logo. */
	static void fill(Form form, String text) {
		form.deleteAll();
		showForm(form);
		StringItem info = new StringItem("\n", text);
		info.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL)); info.setLayout(Item.LAYOUT_LEFT);
		form.append(info);
	}
}
