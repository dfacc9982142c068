/*
 * Measures download and upload speed against site() on a worker thread started by NetMeterStart,
 * after NetMeterPresenta has reset netMeterForm and the shared progressGauge. The download fills
 * the gauge's first half and the upload its second, and kill_connection is checked between chunks.
 * Both speeds are saved to Store, which the upload of results reads, and any failure ends in an
 * error alert.
 */
package BraroTia;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;

/** Download and upload speed against the site; Back sets kill_connection and stops it. */
public class NetMeter extends FPC {
	static final int DOWNLOAD = 200 * 1024, UPLOAD = 100 * 1024, CHUNK = 1024;
	static Gauge progressGauge = new Gauge("Progress", false, 100, 0);
	static boolean kill_connection;

	/** The site's address: the app property FPC-Server, else the site itself. */
	static String site() {
		String server = instance.getAppProperty("FPC-Server");
		return server == null ? "http://www.benchsite.example/" : server;
	}

	public static void NetMeterPresenta() {
		while (netMeterForm.size() > 1) netMeterForm.delete(1);
		progressGauge.setValue(0);
		netMeterForm.append(new StringItem("\n", "NetMeter measures the download and upload speed of your connection. Press Start."));
		display.setCurrent(netMeterForm);
	}

	public static void NetMeterStart() {
		kill_connection = false;
		progressGauge.setValue(0);
		new Thread() {
			public void run() {
				try {
					byte[] buffer = new byte[CHUNK];
					long start = System.currentTimeMillis();
					HttpConnection http = (HttpConnection) Connector.open(site() + "netmeter?size=" + DOWNLOAD);
					InputStream in = http.openInputStream();
					int got = 0;
					// got * 50 / DOWNLOAD maps bytes read to 0..50: 102400 bytes gives 25.
					for (int n; (n = in.read(buffer)) > 0 && !kill_connection; got += n) progressGauge.setValue(got * 50 / DOWNLOAD);
					http.close();
					if (kill_connection) return;
					int download = speed(got, start);
					start = System.currentTimeMillis();
					http = (HttpConnection) Connector.open(site() + "netmeter");
					http.setRequestMethod(HttpConnection.POST);
					OutputStream out = http.openOutputStream();
					// Each step resends the 1024-byte buffer left over from the download; 51200
					// bytes sent shows 75.
					for (int sent = 0; sent < UPLOAD && !kill_connection; sent += CHUNK) {
						out.write(buffer);
						progressGauge.setValue(50 + sent * 50 / UPLOAD);
					}
					out.close();
					if (kill_connection) return;
					// The site answers with how many bytes it received, so the upload speed rests
					// on what arrived, and the timing includes waiting for that answer.
					int upload = speed(Integer.parseInt(new String(read(http)).trim()), start);
					http.close();
					progressGauge.setValue(100);
					Store.save("download_test", download); Store.save("upload_test", upload);
					Store.testCompleted();
					netMeterForm.append(new StringItem("\n", "Download speed: " + download + " Kb/sec\nUpload speed: " + upload + " Kb/sec"));
				} catch (Exception e) {
					// Any failure, including an answer that isn't a number, ends the thread here
					// with nothing saved.
					showError("NetMeter: the site can't be reached (" + e + ")");
				}
			}
		}.start();
	}

	/** The whole answer of a connection. */
	static byte[] read(HttpConnection http) throws java.io.IOException {
		InputStream in = http.openInputStream();
		java.io.ByteArrayOutputStream answer = new java.io.ByteArrayOutputStream();
		for (int c; (c = in.read()) >= 0; ) answer.write(c);
		return answer.toByteArray();
	}
}
