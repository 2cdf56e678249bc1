/*
 * Builds prefix, number and suffix strings, and stores a list in a map before starting a new
 * one-item list. The class also acts as a schedule callback that casts its argument to Receiver.
 */
package androidx.compose.runtime;

import bridge.Receiver;

import dispatch.Dispatcher;

import java.util.ArrayList;
import java.util.HashMap;

public final class m0_2 implements Dispatcher.ScheduleCallback {
    /**
     * All four arguments are discarded.
     */
    public m0_2(int value, com.google.android.exoplayer2.h1_2.e_2 first, com.google.android.exoplayer2.h1_2.e_2 second, Receiver.EventData eventData) {
    }

    /**
     * Capacity 16 with "n=", 42L and "!" gives "n=42!". The capacity only sizes the buffer.
     */
    public static String a(int capacity, String prefix, long value, String suffix) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * id is appended in decimal between the two strings.
     */
    public static String b(String requestUrl, int id, String displayName) {
        return new StringBuilder(requestUrl).append(id).append(displayName).toString();
    }

    /**
     * Stores arrayList under key, boxed to Integer, and replaces any earlier list for that key. It
     * returns a new list holding only item and leaves the stored list unchanged.
     */
    public static ArrayList c(int key, HashMap map, ArrayList arrayList, int initialCapacity, String item) {
        map.put(key, arrayList);
        ArrayList arrayList2 = new ArrayList<>(initialCapacity);
        arrayList2.add(item);
        return arrayList2;
    }

    @Override
    public void checkType(Object obj) {
        ((Receiver) obj).getClass();
    }
}
