/*
 * Lets failing components hand an ErrorCode to one handler and ask it to reconnect. It also
 * declares the data-log reply type that rides on SET_DATA_LOG_HISTORY events.
 */
package unnamed;

/**
 * Where the sessions, the panel controllers, the announce client and the pairing report their
 * failures: the comm manager (ErrorHandler).
 */
public interface ErrorSink {

    void reportError(ErrorCode error);

    /**
     * Opens the failed connection again.
     */
    void reconnect();

    /**
     * Data-log reply of one box, as PanelProxy posts it with SET_DATA_LOG_HISTORY: the group and
     * index asked for, then the four series the panel returned (day, week, month and year).
     */
    class DataLogEntry {
        public int group;
        public int index;
        public String first;
        public String second;
        public String third;
        public String fourth;
    }
}
