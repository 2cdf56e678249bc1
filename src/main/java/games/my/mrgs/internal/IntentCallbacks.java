/*
 * Callback contract for events that arrive as an Intent with its Context or as plain int and
 * string values; an implementer must handle all five methods.
 */
package games.my.mrgs.internal;

import android.content.Context;
import android.content.Intent;

public interface IntentCallbacks {
    void onIntentEvent(Context context, Intent intent);

    void onMixedEvent(int notifId, int eventId, int quantity, String id);

    void onIntQuadEvent(int eventId, int reserved1, int reserved2, int id);

    void onStringEvent(String type, String id, String extended);

    void onSingleStringEvent(String id);
}
