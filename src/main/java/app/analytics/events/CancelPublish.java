/*
 * Analytics payload holding two int values that Gson writes under the keys event_param and
 * video_length, with equality and hashing based on both values.
 */
package app.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class CancelPublish {
    @SerializedName(value = "event_param")
    private int eventParam;

    @SerializedName(value = "video_length")
    private int videoLength;

    public int hashCode() {
        int i = Integer.hashCode(eventParam);
        // The hash is 31 * eventParam + videoLength. For example, eventParam 2 and videoLength 10
        // give 62 + 10 = 72, so objects that are equal field by field hash alike.
        return Integer.hashCode(videoLength) + (31 * i);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CancelPublish)) {
            return false;
        }
        CancelPublish vkExitFromPublishEvent = (CancelPublish) obj;
        return eventParam == vkExitFromPublishEvent.eventParam &&
                videoLength == vkExitFromPublishEvent.videoLength;
    }

    public String toString() {
        return "CancelPublish(eventParam=" + eventParam + ", videoLength=" + videoLength + ")";
    }
}
