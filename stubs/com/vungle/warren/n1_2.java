// Stand-in for the Vungle ads SDK (not served): the session event tracker (records the events).
package com.vungle.warren;

import com.vungle.warren.model.q_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class n1_2 {
    private static final n1_2 INSTANCE = new n1_2();

    public final List<q_2> events = new CopyOnWriteArrayList<>();

    public static n1_2 b() {
        return INSTANCE;
    }

    public void d(q_2 event) {
        events.add(event);
    }
}
