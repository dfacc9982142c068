/*
 * Times writing 64 records of 1024 bytes into a new store and reading them back, on a worker
 * thread, then deletes the store and saves both speeds and the 64 Kb size under keys that
 * SendThread reports.
 */
package BraroTia;

import javax.microedition.rms.RecordStore;

/** Times writing a record store of a known size, reading it back, and deletes it. */
public class RmsSpeedometer extends FPC {
	static final int RECORDS = 64, RECORD_SIZE = 1024;

	public static void testRmsOnScreen() {
		fill(rmsTestForm, "Writing and reading " + RECORDS * RECORD_SIZE / 1024 + " Kb...");
		new Thread() {
			public void run() {
				try {
					byte[] record = new byte[RECORD_SIZE];
					long start = System.currentTimeMillis();
					RecordStore store = RecordStore.openRecordStore("rmsSpeedometer", true);
					for (int i = 0; i < RECORDS; i++) store.addRecord(record, 0, RECORD_SIZE);
					int writeSpeed = speed(RECORDS * RECORD_SIZE, start);
					start = System.currentTimeMillis();
					// Record ids in a newly created store start at 1, so these are the records
					// just added.
					for (int i = 1; i <= RECORDS; i++) store.getRecord(i);
					int readSpeed = speed(RECORDS * RECORD_SIZE, start);
					// The store is closed before deleting, which the record store API refuses
					// while it is open.
					store.closeRecordStore();
					RecordStore.deleteRecordStore("rmsSpeedometer");
					int size = RECORDS * RECORD_SIZE / 1024;
					Store.save("dareRMS", writeSpeed); Store.save("dareRmsRead", readSpeed); Store.save("sizeRMS", size);
					Store.testCompleted();
					fill(rmsTestForm, "RMS size: " + size + " Kb\nRMS write speed: " + writeSpeed + " Kb/sec\nRMS read speed: " + readSpeed + " Kb/sec");
				} catch (Exception e) {
					showError("RMS speedometer: " + e);
				}
			}
		}.start();
	}
}
