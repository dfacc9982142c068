package BraroTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

import com.sun.net.httpserver.HttpServer;

import site.BenchSite;

/** Drives the real MIDlet in the emulator's headless host, against the site's stand-in. */
public class FPCTest {
	/**
	 * Never cleared, so checks look for text anywhere in the whole run's output.
	 */
	static final ByteArrayOutputStream output = new ByteArrayOutputStream();
	static HttpServer site;
	static FPC fpc;
	static Displayable opened;

	@BeforeClass
	public static void start() throws Exception {
		System.setOut(new PrintStream(output, true));
		site = BenchSite.start(18080, "target/results.txt");
		// Saved results written by one test are read by later ones, since all tests share this one
		// MIDlet.
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "BraroTia.FPC", "--propertiesjad", "fpc.jad" });
		fpc = FPC.getInstance();
		// Empty words match any text, so this waits for the first screen of any kind.
		opened = until(Displayable.class, "");
	}

	/** Presses the FPC command kept in the named field, on the current screen. */
	static void press(String field) throws Exception {
		// The command acts on whatever screen is current, as a soft key press would.
		fpc.commandAction((Command) field(field), FPC.display.getCurrent());
	}

	static Object field(String name) throws Exception {
		Field f = FPC.class.getDeclaredField(name);
		f.setAccessible(true);
		// The instance argument is ignored for static fields.
		return f.get(fpc);
	}

	/** Waits for a screen of that type whose text holds the given words, and returns it. */
	static <T extends Displayable> T until(Class<T> type, String words) throws Exception {
		// 600 polls 50 ms apart give a screen about 30 seconds to appear.
		for (int i = 0; i < 600; i++, Thread.sleep(50)) {
			Displayable current = FPC.display.getCurrent();
			if (type.isInstance(current) && text(current).contains(words)) return type.cast(current);
		}
		throw new AssertionError("no " + type.getSimpleName() + " with " + words + ": " + text(FPC.display.getCurrent()));
	}

	static String text(Displayable screen) {
		if (screen instanceof Alert) return ((Alert) screen).getString();
		// A Form reads as its title then each StringItem, a line each, so "Options\n" matches the
		// title line.
		String text = screen == null ? "" : screen.getTitle() + "\n";
		for (int i = 0; screen instanceof Form && i < ((Form) screen).size(); i++) {
			Item item = ((Form) screen).get(i);
			if (item instanceof StringItem) text += ((StringItem) item).getText() + "\n";
		}
		return text;
	}

	@Test
	public void opensOnTheSplashAndAKeyShowsTheMenu() throws Exception {
		assertTrue(opened instanceof MainCanvas);
		((MainCanvas) opened).keyPressed(0);
		Form menu = until(Form.class, "FPC Bench No GPU");
		assertTrue(menu.getTicker() != null && menu.get(0) != null);
	}

	@Test
	public void optionsKeepTheChoicesAndSetTheFlags() throws Exception {
		press("optionsCommand");
		Form options = until(Form.class, "Options\n");
		((ChoiceGroup) options.get(0)).setSelectedIndex(0, true);
		((ChoiceGroup) options.get(1)).setSelectedIndex(1, true);
		press("optionsBackCommand");
		until(Form.class, "FPC Bench No GPU");
		press("optionsCommand");
		options = until(Form.class, "Options\n");
		assertEquals(0, ((ChoiceGroup) options.get(0)).getSelectedIndex());
		assertEquals(1, ((ChoiceGroup) options.get(1)).getSelectedIndex());
		// Leaving Options sets the flags from the choices: vibration on, sound off.
		assertTrue(FPC.vibrationEnabled && !FPC.soundEnabled);
	}

	@Test
	public void savedResultsShowSecondsUntilResetThenUploadIsRefused() throws Exception {
		// Writing the record store directly gives Saved results a value without running the test.
		Store.save("dareupload32", 7);
		press("savedResultsCommand");
		assertTrue(text(until(Form.class, "32k: 7 sec")).contains("64k: not tested"));
		press("resetCommand");
		until(Form.class, "has been deleted");
		press("savedResultsCommand");
		// After Reset no line ends in sec.
		assertTrue(!text(until(Form.class, "32k: not tested")).contains("sec\n"));
		press("uploadCommand");
		// Reset also cleared the mark that a test ran, so Upload is refused.
		until(Alert.class, "at least one test");
		assertEquals(1, ((Form) field("errorImageForm")).size());
	}

	@Test
	public void theNokiaHelperLightsTheScreen() {
		assertTrue(output.toString().contains("DeviceControl: light 0 at 100"));
	}

	@Test
	public void piBenchComputesPiAndSavesTheTime() throws Exception {
		press("startCommand");
		until(Form.class, "16k to 1M digit");
		press("digit16kCommand");
		until(Form.class, "16000 digits in");
		// The form shows 22 characters of pi: the 3, the point and 20 decimals.
		assertTrue(text(FPC.completedForm).contains("3.14159265358979323846..."));
		assertTrue(Store.load("dareupload16") > 0);
	}

	@Test
	public void twoThreadsGiveTheDigitsOfOne() {
		String pi = PiBench.pi(1000, false);
		assertEquals(pi, PiBench.pi(1000, true));
		// Indices 763 to 768 are decimal places 762 to 767, the well-known run of six 9s.
		assertEquals("999999", pi.substring(763, 769));
	}

	@Test
	public void rmsSpeedometerSavesSizeAndSpeeds() throws Exception {
		press("rmsSpeedometerCommand");
		until(Form.class, "64 Kb\nRMS write speed");
		assertEquals(64, Store.load("sizeRMS"));
		assertTrue(Store.load("dareRMS") > 0 && Store.load("dareRmsRead") > 0);
	}

	@Test
	public void maxMemoryAllocIsShownAgainInSavedResults() throws Exception {
		press("maxMemoryCommand");
		until(Form.class, "Max memory alloc\nMax Memory Alloc: ");
		long max = SystemInfo.getMaxMemoryAlloc();
		// What the headless JVM can give bounds the figure from above.
		assertTrue(max > 0 && max <= Runtime.getRuntime().maxMemory());
		press("savedResultsCommand");
		assertTrue(text(until(Form.class, "Saved results\n")).contains("Max Memory Alloc: " + max + " bytes"));
	}

	@Test
	public void systemInfoDispInfoAnd3DInfo() throws Exception {
		press("systemInfoCommand");
		until(Form.class, "Platform: MicroEmulator");
		press("dispInfoCommand");
		until(DispInfoCanvas.class, "");
		press("info3DCommand");
		until(Form.class, "no 3D API");
	}

	@Test
	public void infoAndHelp() throws Exception {
		press("infoCommand");
		until(Form.class, "Version 3.1");
		press("helpCommand");
		until(Form.class, "NetMeter: ");
	}

	@Test
	public void netMeterSavesBothSpeedsAndTellsWhenTheSiteIsDown() throws Exception {
		press("netMeterCommand");
		until(Form.class, "Press Start");
		press("startNetMeterCommand");
		until(Form.class, "Upload speed: ");
		assertTrue(Store.load("download_test") > 0 && Store.load("upload_test") > 0);
		// With the site stopped, the next run can't connect and ends in an alert.
		site.stop(0);
		try {
			press("startNetMeterCommand");
			until(Alert.class, "can't be reached");
		} finally {
			// Restarted in finally, so later tests that upload still find it.
			site = BenchSite.start(18080, "target/results.txt");
		}
	}

	static void send(int via, String model) throws Exception {
		// Marks that a test ran, so Upload opens the send form instead of refusing.
		Store.save("almenoUnTest", 1);
		Store.save("dareupload16", 5);
		press("uploadCommand");
		until(Form.class, "send us your results");
		InviaRisultati.sendViaGroup.setSelectedIndex(via, true);
		InviaRisultati.phoneModelField.setString(model);
		press("sendCommand");
		until(Form.class, "All data sent");
		assertTrue(output.toString().contains("model=" + model + "\n"));
		assertTrue(output.toString().contains("dareupload16=5"));
	}

	@Test
	public void sendViaInternetReachesTheSite() throws Exception {
		send(0, "WebPhone");
		assertTrue(output.toString().contains("Results received:\nmodel=WebPhone"));
	}

	@Test
	public void sendViaSmsHandsTheNetworkTheText() throws Exception {
		send(1, "SmsPhone");
		assertTrue(output.toString().contains("SMS to " + SendThread.SMS_NUMBER + ":\nmodel=SmsPhone"));
	}

	@Test
	public void downloadHandsThePhoneTheJarUrl() throws Exception {
		final MicroEmulator emulator = MIDletBridge.getMicroEmulator();
		final String[] url = new String[1];
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { MicroEmulator.class }, (proxy, method, args) -> {
					if (method.getName().equals("platformRequest")) url[0] = (String) args[0];
					return method.invoke(emulator, args);
				}));
		try {
			press("updateCommand");
			until(Form.class, "Version in use: 3.1");
			press("downloadCommand");
		} finally {
			// Restored even when a step fails, since later tests use the same emulator.
			MIDletBridge.setMicroEmulator(emulator);
		}
		assertEquals("http://localhost:18080/FPC.jar", url[0]);
	}
}
