/*
 * Deprecated custom event sent to the "/event/custom/add/" path; it adds its name to the base
 * parameters and uses "not_set" when m_2.i rejects the given name.
 */
package games.my.mrgs.tracker;

import androidx.compose.foundation.text.m_2;

import java.util.Map;

@Deprecated
public final class CustomEvent extends MRGSTrackerEvent {
    public final String eventName;

    public CustomEvent(String eventName) {
        super("/event/custom/add/");
        this.eventName = m_2.i(eventName) ? eventName : "not_set";
    }

    @Override
    public final Map<String, Object> getEventParams() {
        Map<String, Object> params = super.getEventParams();
        TrackerUtils.putParam("eventName", eventName, params);
        return params;
    }
}
