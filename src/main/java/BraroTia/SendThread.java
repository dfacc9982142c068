/*
 * Builds one text of name=value lines from the upload form's fields, the version, the last memory
 * figure and each saved result, then sends it by HTTP POST to site() plus "upload" or as an SMS,
 * as InviaRisultati.sendMode picks. The connecting, connected and sent items appear on infoForm in
 * that order, and a failure shows an error alert instead of the sent item.
 */
package BraroTia;

import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/** Sends the saved results to the site: sendMode 0 over HTTP, 1 as an SMS to the site's number. */
public class SendThread extends Thread {
	static final String SMS_NUMBER = "+390000000000";
	static final String[] KEYS = { "dareupload16", "dareupload32", "dareupload64", "dareupload128", "dareupload256",
			"dareupload512", "dareupload1m", "dareupload2m", "dareRMS", "dareRmsRead", "sizeRMS", "download_test", "upload_test" };

	public void run() {
		FPC.showForm(FPC.infoForm);
		FPC.infoForm.append(InviaRisultati.connectingItem);
		String text = "model=" + InviaRisultati.phoneModelField.getString() + "\nemail=" + InviaRisultati.emailField.getString() +
				"\ncomment=" + InviaRisultati.commentField.getString() + "\nversion=" + FPC.version + "\nmaxMemoryAlloc=" + SystemInfo.getMaxMemoryAlloc();
		// Store.load reads 0 for a key never saved, so every key is in each report.
		for (int i = 0; i < KEYS.length; i++) text += "\n" + KEYS[i] + "=" + Store.load(KEYS[i]);
		try {
			if (InviaRisultati.sendMode == 0) {
				HttpConnection http = (HttpConnection) Connector.open(NetMeter.site() + "upload");
				http.setRequestMethod(HttpConnection.POST);
				OutputStream out = http.openOutputStream();
				FPC.infoForm.append(InviaRisultati.connectedItem);
				out.write(text.getBytes());
				out.close();
				// A status other than 200 becomes an exception, so the sent item is not shown.
				if (http.getResponseCode() != HttpConnection.HTTP_OK) throw new Exception("HTTP " + http.getResponseCode());
				http.close();
			} else {
				MessageConnection sms = (MessageConnection) Connector.open("sms://" + SMS_NUMBER);
				TextMessage message = (TextMessage) sms.newMessage(MessageConnection.TEXT_MESSAGE);
				message.setPayloadText(text);
				FPC.infoForm.append(InviaRisultati.connectedItem);
				sms.send(message);
				sms.close();
			}
			FPC.infoForm.append(InviaRisultati.sentItem);
		} catch (Exception e) {
			FPC.showError("Sending failed: " + e);
		}
	}
}
