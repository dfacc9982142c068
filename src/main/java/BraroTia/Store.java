package BraroTia;

import javax.microedition.media.Manager;
import javax.microedition.rms.RecordStore;

/**
 * Results and options kept in the phone's record store, one store a key holding its value as
 * text, so they outlast a restart. A key never saved reads 0.
 */
public class Store extends FPC {
	static void save(String key, int value) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			byte[] data = String.valueOf(value).getBytes();
			if (store.getNumRecords() == 0) store.addRecord(data, 0, data.length);
			else store.setRecord(1, data, 0, data.length);
			store.closeRecordStore();
		} catch (Exception e) { }
	}

	static int load(String key) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, false);
			int value = Integer.parseInt(new String(store.getRecord(1)));
			store.closeRecordStore();
			return value;
		} catch (Exception e) {
			return 0;
		}
	}

	static void saveVibration(boolean on) { save("vibration", on ? 1 : 0); }
	static void saveSound(boolean on) { save("sound", on ? 1 : 0); }
	static void loadVibration() { vibrationEnabled = load("vibration") == 1; }
	static void loadSound() { soundEnabled = load("sound") == 1; }

	/** Marks that a test ran, so Upload is allowed, and plays a tone when sound is on. */
	static void testCompleted() {
		save("almenoUnTest", 1);
		loadSound();
		try {
			if (soundEnabled) Manager.playTone(72, 500, 100);
		} catch (Exception e) { }
	}
}
