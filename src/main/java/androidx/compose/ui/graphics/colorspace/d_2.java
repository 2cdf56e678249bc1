package androidx.compose.ui.graphics.colorspace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The billings' list of product ids with a request in flight, shared by their callback threads.
 */
public final class d_2 {
    private d_2() {
    }

    public static <T> List<T> a() {
        return Collections.synchronizedList(new ArrayList<T>());
    }
}
