// Stand-in for the MyTracker analytics SDK (not served): tracker settings (kept, not used).
package com.my.tracker;

/**
 * Values are stored, but nothing in this stub reads them, whereas the MyTracker SDK uses them to
 * decide when and how events are sent.
 */
public final class MyTrackerConfig {
    volatile String id;
    private volatile boolean trackingLocationEnabled;
    private volatile boolean autotrackingPurchaseEnabled = true;
    private volatile int bufferingPeriod;
    private volatile int forcingPeriod;
    private volatile int launchTimeout;
    private volatile String proxyHost;
    private volatile String vendorAppPackage;

    public String getId() {
        return id;
    }

    public MyTrackerConfig setDefaultVendorAppPackage() {
        vendorAppPackage = "default";
        return this;
    }

    public MyTrackerConfig setTrackingLocationEnabled(boolean enabled) {
        trackingLocationEnabled = enabled;
        return this;
    }

    public MyTrackerConfig setAutotrackingPurchaseEnabled(boolean enabled) {
        autotrackingPurchaseEnabled = enabled;
        return this;
    }

    public MyTrackerConfig setBufferingPeriod(int seconds) {
        bufferingPeriod = seconds;
        return this;
    }

    public MyTrackerConfig setForcingPeriod(int seconds) {
        forcingPeriod = seconds;
        return this;
    }

    public MyTrackerConfig setLaunchTimeout(int seconds) {
        launchTimeout = seconds;
        return this;
    }

    public MyTrackerConfig setProxyHost(String host) {
        proxyHost = host;
        return this;
    }

    public boolean isTrackingLocationEnabled() {
        return trackingLocationEnabled;
    }

    public boolean isAutotrackingPurchaseEnabled() {
        return autotrackingPurchaseEnabled;
    }

    public int getBufferingPeriod() {
        return bufferingPeriod;
    }

    public int getForcingPeriod() {
        return forcingPeriod;
    }

    public int getLaunchTimeout() {
        return launchTimeout;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public String getVendorAppPackage() {
        return vendorAppPackage;
    }
}
