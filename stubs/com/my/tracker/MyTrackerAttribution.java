// Stand-in for the MyTracker analytics SDK (not served): the install's attribution.
package com.my.tracker;

public final class MyTrackerAttribution {
    private final String deeplink;

    public MyTrackerAttribution(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getDeeplink() {
        return deeplink;
    }
}
