// Stand-in for the Vungle ads SDK (not served): the ad listener that hears presenter events
// (recorded; no ad is ever shown).
package com.vungle.warren;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c_2 {
    public final List<String> events = new CopyOnWriteArrayList<>();

    public void d(String event, String value, String placementId) {
        events.add(event + ":" + value + ":" + placementId);
    }
}
