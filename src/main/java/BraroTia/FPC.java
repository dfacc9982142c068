/*
 * Runs the benchmark MIDlet. startApp sets up the shared Display, attaches commands and listeners
 * to a group of mostly static forms, and shows the main canvas. commandAction then sends each
 * chosen command to the screen or test routine that handles it. The forms, the Display and several
 * flags are static so other classes can reach them, and the instance field points back to the
 * running MIDlet for quitApp and getInstance. Saved results come from Store keys in which 0 means
 * not tested, and the reset command writes 0 to those same keys.
 */
package BraroTia;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

public class FPC extends MIDlet implements CommandListener {
	/**
	 * Static flags shown in the options popups as On (index 0) or Off (index 1); commandAction
	 * reads vibrationEnabled after each Store.loadVibration call.
	 */
	static boolean soundEnabled = false;
	static boolean vibrationEnabled = false;
	/**
	 * Assigned in startApp; every static helper that calls display.setCurrent relies on startApp
	 * having run first.
	 */
	static Display display;
	/**
	 * Set in startApp and cleared by quitApp, so getInstance returns null once the app has quit.
	 */
	public static FPC instance;
	
	// COMMANDS //
	private final Command startCommand = new Command("START", Command.SCREEN, 1);
	/**
	 * The third argument is the priority; lower numbers are placed first when the device builds
	 * the menu for a screen.
	 */
	private final Command exitCommand = new Command("Exit", Command.EXIT, 2);
	private final Command netMeterCommand = new Command("NetMeter", Command.SCREEN, 3);
	private final Command systemInfoCommand = new Command("System info", Command.SCREEN, 4);
	private final Command savedResultsCommand = new Command("Saved results", Command.SCREEN, 5);
	private final Command infoCommand = new Command("Info", Command.SCREEN, 6);
	private final Command optionsCommand = new Command("Options", Command.SCREEN, 7);
	private final Command updateCommand = new Command("Update", Command.SCREEN, 8);
	private final Command helpCommand = new Command("Help", Command.SCREEN, 9);
	private final Command dispInfoCommand = new Command("DispInfo", Command.SCREEN, 12);
	private final Command info3DCommand = new Command("3D Info", Command.SCREEN, 13);
	
	/**
	 * Kept apart from backCommand so that leaving the options screen goes through the branch that
	 * saves vibration and sound.
	 */
	private final Command optionsBackCommand = new Command("Back", Command.SCREEN, 1);
	/**
	 * Static and shared by many forms, so the single backCommand branch in commandAction returns
	 * every one of them to mainForm.
	 */
	static final Command backCommand = new Command("Back", Command.SCREEN, 1);
	private final Command rmsSpeedometerCommand = new Command("RMS speedometer", Command.SCREEN, 2);
	private final Command maxMemoryCommand = new Command("Max memory alloc", Command.SCREEN, 3);
	private final Command digit16kCommand = new Command("16k digit", Command.SCREEN, 4);
	private final Command digit32kCommand = new Command("32k digit", Command.SCREEN, 5);
	private final Command digit64kCommand = new Command("64k digit", Command.SCREEN, 6);
	private final Command digit128kCommand = new Command("128k digit", Command.SCREEN, 7);
	private final Command digit256kCommand = new Command("256k digit", Command.SCREEN, 8);
	private final Command digit512kCommand = new Command("512k digit", Command.SCREEN, 9);
	private final Command digit1MCommand = new Command("1M digit", Command.SCREEN, 10);
	private final Command multiThreadCommand = new Command("2M multi thread", Command.SCREEN, 11);
	private final Command downloadCommand = new Command("Download", Command.SCREEN, 1);
	private final Command updateExitCommand = new Command("Exit", Command.SCREEN, 2);
	
	private final Command sendCommand = new Command("Send", Command.SCREEN, 1);
	/**
	 * Shared by completedForm, netMeterForm and the saved results form, and each of them leads to
	 * InviaRisultati.displayUpload.
	 */
	static final Command uploadCommand = new Command("Upload", Command.SCREEN, 1);
	/**
	 * Added only to the saved results form built in commandAction.
	 */
	static final Command resetCommand = new Command("Reset", Command.SCREEN, 2);
	
	static final Command startNetMeterCommand = new Command("Start", Command.SCREEN, 1);
	
	/**
	 * Index 0 is On and index 1 is Off, and both optionsCommand and optionsBackCommand depend on
	 * that order.
	 */
	private final ChoiceGroup vibrationGroup = new ChoiceGroup("Vibration", ChoiceGroup.POPUP, new String[] {
					  "On", "Off" }, null);
	private final ChoiceGroup soundGroup = new ChoiceGroup("Sound", ChoiceGroup.POPUP, new String[] {
					  "On", "Off" }, null);
	
	private static String averageFpsString;
	
	public static Image imageTexture;
	
	private Form errorForm = new Form("ERROR :(");
	/**
	 * Receives the logo at the end of commandAction the first time it is empty.
	 */
	private Form errorImageForm = new Form("ERROR :(");
	
	// MAIN FORMS //
	static Form infoForm = new Form("Info");
	static Form systemInfoForm = new Form("System Info");
	static Form helpForm = new Form("Help");
	static Form updateForm = new Form("Update");
	static Form benchForm = new Form("FPC Bench No GPU");
	Form mainForm = new Form("FPC Bench No GPU");
	static Form completedForm = new Form("COMPLETED");
	static Form cpuLoadForm = new Form("100% CPU load");
	static Form rmsTestForm = new Form("RMS SPEED TEST");
	static Form netMeterForm = new Form("NetMeter");
	private Form optionsForm = new Form("Options");
	static Form uploadForm = new Form("Upload");
	
	public static Spacer spacer1;
	
	// VALORI TESTS
	static int counter1 = 0, counter2 = 0, counter3 = 0, counter4 = 0, counter5 = 0, counter6 = 0, counter7 = 0;
	/**
	 * testSize is set by commandAction before PiBench.startPiBench is called, e.g. 16000 for the
	 * 16k command.
	 */
	static int counter8 = 0, testSize; static long maxMemoryAlloc = 0;
	public static int testNumero = 0;
	
	private boolean started = false;
	
	/**
	 * Both canvases receive this MIDlet during field initialisation; startApp sets them full
	 * screen, and mainCanvas is the first screen shown.
	 */
	private Canvas infoCanvas = new DispInfoCanvas(this);
	private Canvas mainCanvas = new MainCanvas(this);
	
	public static String version = "3.1";
	/**
	 * Filled in startApp from the current calendar year.
	 */
	public static String year = "";
	private static Calendar calendar;
	
	private Ticker ticker;
	
	/**
	 * Builds one 1000×5 spacer on first use and returns that same instance afterwards; MIDP lets
	 * an Item belong to only one Form at a time.
	 */
	public static Spacer get_spacer1() {
		if (spacer1 == null) {
			spacer1 = new Spacer(1000, 5);
		}
		return spacer1;
	}
   
   protected void startApp() {
           // Create a shared display instance
           display = Display.getDisplay(this);
           infoCanvas.setFullScreenMode(true);
           mainCanvas.setFullScreenMode(true);
           instance=this;
           boolean deviceControlClassExists = false;
           // Nokia-only helper thread, started when DeviceControl is available
	       try {
	           // Class.forName only checks whether the class can be loaded, and the backlight
	           // thread is started only when it can.
	           Class.forName("com.nokia.mid.ui.DeviceControl");
	           deviceControlClassExists = true;
	       } catch (ClassNotFoundException e) {
	           // Not a Nokia device.
	       }

	       if (deviceControlClassExists) {
	           BacklightThread backlight = new BacklightThread(this);
	           backlight.start();
	       }
	       
		   // Every step up to the started check runs on each startApp call, including a resume
		   // after pauseApp, so the thread start and the year lookup repeat.
		   calendar = Calendar.getInstance();
		   calendar.setTime(new Date());
		   year = String.valueOf(calendar.get(Calendar.YEAR));
	       
           // The wiring below runs only once; a second pass would append another logo to mainForm
           // and add the items again.
           if(started) return;
           try {
      		 // If the logo cannot be read, mainForm is simply shown without it.
      		 Image logo = Image.createImage("/icons/logofpc.png");
      		 ImageItem image = new ImageItem("", logo, ImageItem.LAYOUT_CENTER, "");
      		 mainForm.append(image);
      		 } catch (java.io.IOException e) { }
           // Upload form items
           uploadForm.append(InviaRisultati.sendViaGroup);
           uploadForm.append(InviaRisultati.phoneModelField);
           uploadForm.append(InviaRisultati.emailField);
           // displayUpload empties uploadForm and appends its items again before showing it, so
           // this first set does not last.
           uploadForm.addCommand(sendCommand);
           uploadForm.addCommand(backCommand);
           uploadForm.setCommandListener(this);
           
           errorImageForm.addCommand(backCommand);
           errorImageForm.setCommandListener(this);

           infoForm.addCommand(backCommand);
           infoForm.setCommandListener(this);
           helpForm.addCommand(backCommand);
           helpForm.setCommandListener(this);
           systemInfoForm.addCommand(backCommand);
           // The System Info screen also leads to the display canvas and to the 3D info screen.
           systemInfoForm.addCommand(dispInfoCommand);
           systemInfoForm.addCommand(info3DCommand);
           systemInfoForm.setCommandListener(this);
           optionsForm.addCommand(optionsBackCommand);
           optionsForm.setCommandListener(this);
           updateForm.addCommand(downloadCommand);
           updateForm.addCommand(updateExitCommand);
           updateForm.setCommandListener(this);
           benchForm.addCommand(backCommand);
           // Each digit command only sets testSize in commandAction before the same
           // PiBench.startPiBench call.
           benchForm.addCommand(rmsSpeedometerCommand);
           benchForm.addCommand(maxMemoryCommand);
           benchForm.addCommand(digit16kCommand);
           benchForm.addCommand(digit32kCommand);
           benchForm.addCommand(digit64kCommand);
           benchForm.addCommand(digit128kCommand);
           benchForm.addCommand(digit256kCommand);
           benchForm.addCommand(digit512kCommand);
           benchForm.addCommand(digit1MCommand);
           benchForm.addCommand(multiThreadCommand);
           benchForm.setCommandListener(this);
           completedForm.addCommand(uploadCommand);
           completedForm.addCommand(backCommand);
           completedForm.setCommandListener(this);
           rmsTestForm.addCommand(backCommand);
           rmsTestForm.setCommandListener(this);
           netMeterForm.addCommand(backCommand);
           // The gauge is appended once here, and NetMeter keeps the reference to it.
           netMeterForm.append(NetMeter.progressGauge);
           netMeterForm.addCommand(uploadCommand);
           netMeterForm.addCommand(startNetMeterCommand);
           netMeterForm.setCommandListener(this);
           mainForm.addCommand(exitCommand);
           mainForm.addCommand(infoCommand);
           mainForm.addCommand(netMeterCommand);
           mainForm.addCommand(systemInfoCommand);
           mainForm.addCommand(savedResultsCommand);
           mainForm.addCommand(helpCommand);
           mainForm.addCommand(updateCommand);
           mainForm.addCommand(startCommand);
           mainForm.addCommand(optionsCommand);
           mainForm.setCommandListener(this);
           // Created only if absent, so a repeated wiring pass would not make a second ticker.
           if (ticker == null){
               ticker = new Ticker("< http://www.benchsite.example >");
       	    }
       	    mainForm.setTicker(ticker);
       	    // The first screen is mainCanvas; in this class, mainForm becomes current through the
       	    // back and options branches of commandAction.
       	    Display.getDisplay(this).setCurrent(mainCanvas);
       	    errorForm.addCommand(new Command("Back", Command.BACK, 1)); 
       	    
       	    started = true;
   }

   protected void pauseApp() {
      
   }

   protected void destroyApp(boolean unconditional) {
   }
   
  /**
   * Returns false on any exception, and imageTexture then keeps whatever value it had before.
   */
  public static boolean loadImages(String imageFilename)
     {
             try
             {
                     imageTexture = Image.createImage(imageFilename);
             }
             catch(Exception e)
             {
                     return false;
             }
             return true;
     }
    
  public static FPC getInstance() {
     return instance;
  }
  
  public static String getAverageFpsString() {
	return averageFpsString;
  }

  public void setAverageFpsString(String s) {
	averageFpsString = s;
  }

  public Image getImageTexture()
  {
          return imageTexture;
  }
   
  public static void quitApp() {
	  // destroyApp runs before notifyDestroyed, and instance is cleared last so the first two
	  // calls still have a target.
	  instance.destroyApp(true);
	  instance.notifyDestroyed();
	  instance = null;
 }

  static void showError(String info) {
	  // Five-second alert; once it ends, MIDP returns to the screen that was current before it.
	  Alert alert = new Alert("Error");
      alert.setTimeout(5000);
      alert.setString(info);
      display.setCurrent(alert);
  }
  
  static void showForm(Form form) {
	  // Each call appends a new logo item, so a form that is not emptied first gains one more logo
	  // per call. If the image cannot be read, nothing is appended and the form is not made
	  // current.
	  try {
        Image logo = Image.createImage("/icons/logofpc.png");
        ImageItem pic = new ImageItem(null, logo, ImageItem.LAYOUT_CENTER, null);
        form.append(pic);
        display.setCurrent(form);
     	} catch (java.io.IOException e) { }
  }

	/** Empties the form, writes the text in small font and shows it under the logo. */
	static void fill(Form form, String text) {
		// deleteAll runs first so that the logo becomes the first item and the text comes after
		// it.
		form.deleteAll();
		showForm(form);
		StringItem info = new StringItem("\n", text);
		info.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL)); info.setLayout(Item.LAYOUT_LEFT);
		form.append(info);
	}

	/** Kb/sec for the bytes moved since start; a run faster than the clock's tick counts as 1 ms. */
	static int speed(int bytes, long start) {
		// The 1000L makes the product a long, so a large byte count does not overflow int.
		// Example: 51200 bytes in 500 ms gives 51200000 / 1024 = 50000, and 50000 / 500 = 100
		// Kb/sec.
		return (int) (bytes * 1000L / 1024 / Math.max(1, System.currentTimeMillis() - start));
	}
  
/**
 * The branches are independent ifs, so every test runs for each command. After dispatch, the logo
 * is appended to errorImageForm once, and the phone may vibrate. The two exit commands return
 * early and skip both.
 */
public void commandAction(Command comando, Displayable displayable) {
    // Every form attached to this listener, in startApp or below, sends its commands through this
    // method, and a command is matched by identity against the fields.
    if (comando == maxMemoryCommand) SystemInfo.testMaxMemory();
    if (comando == uploadCommand) InviaRisultati.displayUpload();
	if (comando == resetCommand) {
		// A new form is built on each reset, and its Back and listener are added here because it
		// never passes through startApp.
		Form form = new Form("Saved results");						
        form.addCommand(backCommand); form.setCommandListener(instance);
        showForm(form);
        StringItem info; info = new StringItem("\n", "Saved results has been deleted.");
        info.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL)); info.setLayout(Item.LAYOUT_LEFT);
        form.append(info); display.setCurrent(form);
        // Each result key is set to 0, which the saved results branch shows as not tested.
        // almenoUnTest set to 0 also makes displayUpload refuse to upload.
        Store.save("almenoUnTest", 0); Store.save("avgFpsTest1", 0); Store.save("avgFpsTest2", 0); Store.save("avgFpsTest3", 0); Store.save("avgFpsTest4", 0); Store.save("avgFpsTest5", 0); Store.save("avgFpsTest6", 0); Store.save("avgFpsTest7", 0); Store.save("avgFpsTest8", 0); Store.save("totalScore", 0);
        Store.save("dareupload16", 0); Store.save("dareupload32", 0); Store.save("dareupload64", 0); Store.save("dareupload128", 0); Store.save("dareupload256", 0); Store.save("dareupload512", 0); Store.save("dareupload1m", 0); Store.save("dareupload2m", 0);
        Store.save("dareRMS", 0); Store.save("dareRmsRead", 0); Store.save("sizeRMS", 0); Store.save("download_test", 0); Store.save("upload_test", 0);	
	}
    if (comando == sendCommand) InviaRisultati.sendInfo();
    if (comando == optionsCommand) {
        // Removing index 0 size times empties the form, because the remaining items shift down
        // after each delete.
        int size = optionsForm.size();
        for (int i = 0; i < size; i++) {
            optionsForm.delete(0);
        }
        optionsForm.append(vibrationGroup);
        optionsForm.append(soundGroup);
        StringItem info; info = new StringItem("\n", 
        		"This menu let you turn on vibration and sound.\n" +
        		"Turning on sound will make FPC Bench warn you for the completion of each test with an audio tone,\n" +
        		"turning on audio is strongly discouraged if you want to start different " +
        		"tests in a unique session" +
        		"because results could be negatively affected.\n" + 
        		"Turning on vibration has an effect on each choice made into the menu and it will be followed by a small treble of the phone.");
        info.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL)); info.setLayout(Item.LAYOUT_LEFT);
        optionsForm.append(info);
        Store.loadVibration();
        // The popup is synced with the stored flag each time the screen opens, so leaving without
        // saving does not carry over edits.
        if (vibrationEnabled) vibrationGroup.setSelectedIndex(0, true);
        else vibrationGroup.setSelectedIndex(1, true);
        
        Store.loadSound();
        if (soundEnabled) soundGroup.setSelectedIndex(0, true);
        else soundGroup.setSelectedIndex(1, true);
        
        FPC.display.setCurrent(optionsForm);
    }
    if (comando == optionsBackCommand) {
        // Each choice is saved and then loaded again, so the static flags match what Store holds
        // before the trailing vibration check runs.
        switch (vibrationGroup.getSelectedIndex()) {
            case 0: Store.saveVibration(true); Store.loadVibration(); break;
            case 1: Store.saveVibration(false); Store.loadVibration(); break;
        }
        switch (soundGroup.getSelectedIndex()) {
            // mainForm is shown only from the sound switch, which is reached after vibration has
            // been saved.
            case 0: Store.saveSound(true); Store.loadSound(); FPC.display.setCurrent(mainForm); break;
            case 1: Store.saveSound(false); Store.loadSound(); FPC.display.setCurrent(mainForm); break;
        }
    }
	if (comando == startCommand) PiBench.presentaPiBench();
	if (comando == backCommand) {
		// Set by every Back press, whether or not a NetMeter transfer is running.
		NetMeter.kill_connection = true;
		FPC.display.setCurrent(mainForm);
	}
	// The non-short-circuit | evaluates every comparison but gives the same result as ||.
	if (comando == digit16kCommand | comando == digit32kCommand | comando == digit64kCommand | comando == digit128kCommand | comando == digit256kCommand | comando == digit512kCommand | comando == digit1MCommand | comando == multiThreadCommand) {
		// Example: 1M maps to 1024000 and the multi thread command maps to 2048000; exactly one
		// assignment matches because the command is one object.
		if (comando == digit16kCommand) testSize =  16000;
		if (comando == digit32kCommand) testSize =  32000;
		if (comando == digit64kCommand) testSize =  64000;
		if (comando == digit128kCommand) testSize =  128000;
		if (comando == digit256kCommand) testSize =  256000;
		if (comando == digit512kCommand) testSize =  512000;
		if (comando == digit1MCommand) testSize =  1024000;
		if (comando == multiThreadCommand) testSize =  2048000;
		PiBench.startPiBench();
	}
	if (comando == rmsSpeedometerCommand) RmsSpeedometer.testRmsOnScreen();
	if (comando == downloadCommand) {
		Update.downloadJar();
	}
	if (comando == updateExitCommand) {
		// Returns early so that the trailing logo and vibration steps are skipped.
		destroyApp(false);
		notifyDestroyed();
		return;
	}
	if (comando == helpCommand) Aiuto.showAiuto();
	if (comando == savedResultsCommand) {
        // A new form is built each time, so old result text never piles up.
        Form form = new Form("Saved results");
        form.addCommand(backCommand); form.addCommand(uploadCommand); form.addCommand(resetCommand); form.setCommandListener(instance);
        // The form is made current before its items are added; the logo comes first and then three
        // text blocks.
        display.setCurrent(form); showForm(form);
        int downloadTest = 0, uploadTest = 0;
        int rmsWrite = 0, rmsRead = 0, rmsSize = 0;
        Store.load("avgFpsTest1"); Store.load("avgFpsTest2"); Store.load("avgFpsTest3"); Store.load("avgFpsTest4");
        Store.load("avgFpsTest5"); Store.load("avgFpsTest6"); Store.load("avgFpsTest7"); Store.load("avgFpsTest8");
        Store.load("totalScore");
        // A positive value is shown in seconds, and 0, as written by reset, is shown as not
        // tested.
        int test16 = Store.load("dareupload16"); int test32 = Store.load("dareupload32"); int test64 = Store.load("dareupload64"); int test128 = Store.load("dareupload128");
        int test256 = Store.load("dareupload256"); int test512 = Store.load("dareupload512"); int test1m = Store.load("dareupload1m"); int test2m = Store.load("dareupload2m");
        String text = "CPU/Memory Benchmark\n";
        if (test16 > 0) text += "16k: " + test16 + " sec\n";
        else text += "16k: not tested\n";
        if (test32 > 0) text += "32k: " + test32 + " sec\n";
        else text += "32k: not tested\n";
        if (test64 > 0) text += "64k: " + test64 + " sec\n";
        else text += "64k: not tested\n";
        if (test128 > 0) text += "128k: " + test128 + " sec\n";
        else text += "128k: not tested\n";
        if (test256 > 0) text += "256k: " + test256 + " sec\n";
        else text += "256k: not tested\n";
        if (test512 > 0) text += "512k: " + test512 + " sec\n";
        else text += "512k: not tested\n";
        if (test1m > 0) text += "1M: " + test1m + " sec\n";
        else text += "1M: not tested\n";
        if (test2m > 0) text += "2M: " + test2m + " sec\n";
        else text += "2M: not tested\n";
        StringItem info; info = new StringItem("\n\n", text);
        info.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL)); info.setLayout(Item.LAYOUT_LEFT);
        form.append(info);
        rmsWrite = Store.load("dareRMS");
        rmsRead = Store.load("dareRmsRead");
        rmsSize = Store.load("sizeRMS");
        String information = "RMS Speedometer\n";
        // The read and write speeds are shown only when the stored size is positive; otherwise all
        // three lines read not tested.
        if (rmsSize > 0) {
            information += "RMS size: " + rmsSize + " Kb\n";
            information += "RMS read speed: " + rmsRead + "Kb/sec" + "\n";
            information += "RMS write speed: " + rmsWrite + "Kb/sec" + "\n"; }
        else information += "RMS size: not tested\nRMS read speed: not tested\nRMS write speed: not tested\n";
        // This line is shown from SystemInfo.getMaxMemoryAlloc(), not from a saved key.
        maxMemoryAlloc = SystemInfo.getMaxMemoryAlloc();
        if (maxMemoryAlloc > 0) {
            information += "Max Memory Alloc: " + maxMemoryAlloc + " bytes\n";
        }
        else information += "Max Memory Alloc: not tested\n";
        StringItem info2; info2 = new StringItem("\n\n", information);
        info2.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL)); info2.setLayout(Item.LAYOUT_LEFT);
        form.append(info2);
       // Download and upload are checked separately, so one can be shown while the other reads not
       // tested.
       downloadTest = Store.load("download_test"); uploadTest = Store.load("upload_test");
        String information2 = "NetMeter\n";
        if (downloadTest > 0) information2 += "Download speed: " + downloadTest + "Kb/sec" + "\n";
        else information2 += "Download speed: not tested\n";
        if (uploadTest > 0) information2 += "Upload speed: " + uploadTest + "Kb/sec" + "\n";
        else information2 += "Upload speed: not tested\n";
        StringItem info3; info3 = new StringItem("\n\n", information2);
        info3.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL)); info3.setLayout(Item.LAYOUT_LEFT);
        form.append(info3);
	}
	if (comando == updateCommand) Update.goUpdate();
	if (comando == systemInfoCommand) SystemInfo.displayInfoOnScreen();
	if (comando == info3DCommand) SystemInfo.displayInfoOnScreenM3G();
	// Switches to the canvas built at field initialisation without changing the form that was
	// current before.
	if (comando == dispInfoCommand) FPC.display.setCurrent(infoCanvas);
	if (comando == exitCommand) {
	      // Same exit path as updateExitCommand, and it also returns before the trailing steps.
	      destroyApp(false);
	      notifyDestroyed();
	      return;
	   }
	if (comando == infoCommand) Info.getInfo();
	if (comando == startNetMeterCommand) NetMeter.NetMeterStart();
	if (comando == netMeterCommand) NetMeter.NetMeterPresenta();
	
	// This runs after every command except the exits; errorImageForm gets the logo once. A missing
	// image is ignored.
	String resourceName = "/icons/logofpc.png";
    // The size check means the logo is appended only while the form is empty, so repeated commands
    // do not stack images.
    if (errorImageForm.size() == 0) try {
        Image image = Image.createImage(resourceName);
        errorImageForm.append(image);
    } catch (Exception e) {
    }
    
    // Vibration is read after every non-exit command, so even the optionsBack choice affects the
    // same press: 850 ms.
    Store.loadVibration();
    if (vibrationEnabled) {
	    display.vibrate(850);
    }
}
}
