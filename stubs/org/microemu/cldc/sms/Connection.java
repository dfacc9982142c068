package org.microemu.cldc.sms;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

/**
 * Stand-in for the phone network, for the emulator's Connector ("sms://number"): it prints the
 * number and the text of each message that it is handed.
 */
public class Connection implements MessageConnection, ConnectionImplementation {
	String number;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		number = name.substring("sms://".length());
		return this;
	}

	public Message newMessage(String type) {
		return new TextMessage() {
			String text;

			public void setPayloadText(String text) {
				this.text = text;
			}

			public String getPayloadText() {
				return text;
			}
		};
	}

	public void send(Message message) {
		System.out.println("SMS to " + number + ":\n" + ((TextMessage) message).getPayloadText());
	}

	public void close() {
	}
}
