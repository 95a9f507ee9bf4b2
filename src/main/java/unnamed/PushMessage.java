/*
 * Holds only the numeric type tag that decides which class a push is parsed as.
 */
package unnamed;

/**
 * Base of the push messages. GcmListener reads the type first and then parses the message again
 * as the class of that type (Z41PushAlarm for 0).
 */
public class PushMessage {
    public int type;

    public PushMessage(int type) {
        this.type = type;
    }
}
