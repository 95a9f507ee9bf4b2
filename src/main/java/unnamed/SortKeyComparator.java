/*
 * Orders ConnectionKey objects by display name with a default-locale Collator, and breaks ties by
 * collating their ids. The adapter passed to the constructor is not kept.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

class SortKeyComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        ConnectionKey key1 = (ConnectionKey) o1;
        ConnectionKey key2 = (ConnectionKey) o2;
        String name1 = UiThread.toDisplayText(key1.getName());
        String name2 = UiThread.toDisplayText(key2.getName());
        Collator collator = Collator.getInstance();
        int nameCompare = collator.compare(name1, name2);

        if (nameCompare == 0) {
            nameCompare = collator.compare(key1.getId(), key2.getId());
        }

        return nameCompare;
    }

    SortKeyComparator(DeviceListAdapter adapter) {
    }
}
