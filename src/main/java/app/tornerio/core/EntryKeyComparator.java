/*
 * Orders map entries by the string form of their keys, ignoring case, so "b" sorts after "A". Both
 * arguments must be Map.Entry with non-null keys, or the cast or toString throws.
 */
package app.tornerio.core;

import java.util.Comparator;
import java.util.Map;

public final class EntryKeyComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Map.Entry entry = (Map.Entry) first;
        Map.Entry entry2 = (Map.Entry) second;
        return entry.getKey().toString().compareToIgnoreCase(entry2.getKey().toString());
    }
}
