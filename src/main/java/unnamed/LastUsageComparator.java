/*
 * Comparator that sorts connection keys by their last-access text in descending string order.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders ConnectionKeys by last access, most recent first, as Z41DataHandler.listPairings does
 * ("LAST_USAGE DESC"). The access text sorts by time, and a pairing without one goes last, as a
 * NULL does in that query.
 */
class LastUsageComparator implements Comparator<ConnectionKey> {
    @Override
    public int compare(ConnectionKey key1, ConnectionKey key2) {
        // A null access becomes the empty string, which sorts before any non-empty text, so
        // reversing the comparison puts it last.
        String access1 = key1.getLastAccess() == null ? "" : key1.getLastAccess();
        String access2 = key2.getLastAccess() == null ? "" : key2.getLastAccess();
        return access2.compareTo(access1);
    }
}
