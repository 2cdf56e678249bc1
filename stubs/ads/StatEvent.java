// Stand-in for the ad SDK (myTarget, not served): an error report for the ad statistics server.
// No ad server is run here, so send() reports nothing.
package ads;

import android.content.Context;

public class StatEvent {
    public final String type;
    public String description;
    public String slotId;
    public String trackingId;
    public String id;

    public StatEvent(String type) {
        this.type = type;
    }

    public void send(Context context) {
    }
}
