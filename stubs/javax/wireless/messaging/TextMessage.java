package javax.wireless.messaging;

/** Stand-in for WMA (JSR-120), served by no registry: only the members called here. */
public interface TextMessage extends Message {
	void setPayloadText(String text);

	String getPayloadText();
}
