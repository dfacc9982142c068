/*
 * Gathers the input needed to send saved results. displayUpload fills uploadForm with the send
 * options and text fields only when Store reports a completed test, and sendInfo stores the chosen
 * channel in sendMode before starting a SendThread. Extending FPC lets it use the static forms,
 * the Display and showError directly.
 */
package BraroTia;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class InviaRisultati extends FPC {
	/**
	 * 0 for Internet and 1 for SMS, set by sendInfo before the thread starts.
	 */
	static int sendMode;

	private static String infoText =
		"With this menu you can send us your results. " +
		"Please send us your results and help us enlarging " +
		"our database! Please choose if you want to send results via SMS or " +
		"via Internet. The applied SMS/Internet costs are those of yor service plan in use.";
	private static StringItem infoItem = new StringItem("\n", infoText);
	
	// TESTI //
	private static String connectingText = 
		"Establishing connection to server......";
	private static String connectedText = 
		"Connection established.\nSending data...\n";
	private static String sentText = 
		"All data sent. Thanks! You can view it now at www.benchsite.example " +
		"in the unprocessed result section. They will be added to our database soon.\n";
	
	// STRING ITEMS //
	static StringItem connectingItem = new StringItem("\n", connectingText);
	static StringItem connectedItem = new StringItem("\n", connectedText);
	static StringItem sentItem = new StringItem(null, sentText);

	// TEXT FIELDS //
	static final TextField phoneModelField = new TextField("Phone model", "", 20, TextField.ANY);
	/**
	 * Maximum lengths are 20, 40 and 47 characters; because the fields are static, typed text
	 * stays between visits.
	 */
	static final TextField emailField = new TextField("Email", "", 40, TextField.ANY);
	static final TextField commentField = new TextField("Short comment", "", 47, TextField.ANY);
	
	// CHOICEGROUP ITEMS //
	static final ChoiceGroup sendViaGroup = new ChoiceGroup("Send via", ChoiceGroup.EXCLUSIVE, new String[] {
					  "Internet", "SMS" }, null);
	
	public static void displayUpload() {
		 // Emptied first so that the appends below never add an item twice.
		 int size = uploadForm.size();
	      for(int i=0;i<size;i++) {
	            uploadForm.delete(0);
	      }
	      int almenoUnTest = 0;
		  almenoUnTest = Store.load("almenoUnTest");
		  // Requires exactly 1; after a reset, which writes 0, an error alert is shown instead.
		  if (almenoUnTest == 1) {
			  uploadForm.append(sendViaGroup);
		      uploadForm.append(phoneModelField);
		      uploadForm.append(emailField);
		      uploadForm.append(commentField);
			  infoItem.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL)); 
			  infoItem.setLayout(Item.LAYOUT_LEFT);
			  uploadForm.append(infoItem);
			  FPC.display.setCurrent(uploadForm);
		  }
		  else FPC.showError("You must run at least one test before sending results.");
	}
	
	public static void sendInfo() {
        // infoForm is emptied before the thread starts.
        int size = infoForm.size();
        for (int i = 0; i < size; i++) {
            infoForm.delete(0);
        }
        // 0 = Internet, 1 = SMS
        switch (sendViaGroup.getSelectedIndex()) {
        	case 0: sendMode = 0; break;
        	case 1: sendMode = 1; break;
        }
        SendThread invio = new SendThread();
        invio.start();
    }
}
