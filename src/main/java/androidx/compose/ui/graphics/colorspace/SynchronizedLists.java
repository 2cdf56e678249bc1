package androidx.compose.ui.graphics.colorspace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A new list shared by callback threads: the billings' product ids with a request in flight, the
 * push handler's pending notifications.
 */
public final class SynchronizedLists {
    private SynchronizedLists() {
    }

    public static <T> List<T> newList() {
        return Collections.synchronizedList(new ArrayList<T>());
    }
}
