// Stand-in for the Vungle ads SDK (not served): one session event and its values.
package com.vungle.warren.model;

import com.google.gson.JsonObject;
import com.vungle.warren.session.SessionEvent;

public class q_2 {
    public final SessionEvent a;
    public final JsonObject b;

    public q_2(SessionEvent event, JsonObject values) {
        this.a = event;
        this.b = values;
    }
}
