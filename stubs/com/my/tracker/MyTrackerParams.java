// Stand-in for the MyTracker analytics SDK (not served): user ids attached to events.
package com.my.tracker;

/**
 * Ids set here are not attached to recorded events in this stub, while the MyTracker SDK sends
 * them with events.
 */
public final class MyTrackerParams {
    private volatile String customUserId;
    private volatile String[] customUserIds;
    private volatile String vkId;
    private volatile String mrgsAppId;
    private volatile String mrgsUserId;
    private volatile String mrgsDeviceId;

    public String getCustomUserId() {
        return customUserId;
    }

    public void setCustomUserId(String id) {
        customUserId = id;
    }

    public String[] getCustomUserIds() {
        return customUserIds;
    }

    public void setCustomUserIds(String[] ids) {
        customUserIds = ids;
    }

    public String getVkId() {
        return vkId;
    }

    public void setVkId(String id) {
        vkId = id;
    }

    public String getMrgsAppId() {
        return mrgsAppId;
    }

    public void setMrgsAppId(String id) {
        mrgsAppId = id;
    }

    public String getMrgsUserId() {
        return mrgsUserId;
    }

    public void setMrgsUserId(String id) {
        mrgsUserId = id;
    }

    public String getMrgsDeviceId() {
        return mrgsDeviceId;
    }

    public void setMrgsDeviceId(String id) {
        mrgsDeviceId = id;
    }
}
