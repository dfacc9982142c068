package javax.wireless.messaging;

/** Stand-in for WMA (JSR-120), served by no registry: the message type the program uses. */
public interface Message {
}
