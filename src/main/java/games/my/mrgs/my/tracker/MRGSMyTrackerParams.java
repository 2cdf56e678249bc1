package games.my.mrgs.my.tracker;

import app.tornerio.core.Copyable;

/**
 *  This class wraps data, required for MyTracker initialization.
 *  Use static {@link #init(String)} to construct parameters.
 */
public final class MRGSMyTrackerParams implements Copyable {

    /**
     * Final, so the copy constructor must pass it through as is.
     */
    public final String appId;

    /**
     * Defaults: debug off, location off, forwarding on. They match the JSON defaults in
     * MRGSMyTrackerModule.initialize.
     */
    public boolean isDebuggable = false;
    public boolean isTrackingLocationEnabled = false;
    public boolean isForwardMetricsEnabled = true;

    /**
     * @param appId - mandatory parameter, MyTracker token(secret).
     */
    public MRGSMyTrackerParams(String appId) {
        this.appId = appId;
    }

    /**
     * <p>
     * Main params init method.
     * Call ones to setup library, call methods below to
     * fine tune necessary params.
     * </p>
     *
     * @param appId - mandatory to auto initialization of MyTracker.
     * @return new MRGSMyTrackerParams object.
     */
    public static MRGSMyTrackerParams init(String appId) {
        // Validates the app id.
        androidx.compose.runtime.Preconditions.checkNotEmpty(appId, "MyTracker appId cannot be null or empty.");
        // Only init validates appId; the public constructor accepts null or empty values.
        return new MRGSMyTrackerParams(appId);
    }

    /**
     * @return MyTracker app id
     */
    public String getAppId() {
        return appId;
    }

    /**
     * @return true if debug logging messages might be posted to LogCat.
     */
    public boolean isDebuggable() {
        return isDebuggable;
    }

    /**
     * @return true if forwarding of MRGS metric to MyTracker enabled, true by default.
     */
    public boolean isForwardMetricsEnabled() {
        return isForwardMetricsEnabled;
    }

    /**
     * @return true if tracking of devices geolocation data is enabled.
     */
    public boolean isTrackingLocationEnabled() {
        return isTrackingLocationEnabled;
    }

    /**
     * Method to turn on or turn off log.
     * By default log output is turned off.
     *
     * @param debuggable true if debug logging messages might be posted to LogCat.
     */
    public void setDebuggable(boolean debuggable) {
        isDebuggable = debuggable;
    }

    /**
     * Method to turn on or turn off metrics forwarding from mrgs to mytracker.
     *
     * @param forwardMetricsEnabled true if need to send mrgs metric data to mytracker.
     */
    public void setForwardMetricsEnabled(boolean forwardMetricsEnabled) {
        isForwardMetricsEnabled = forwardMetricsEnabled;
    }

    /**
     * Method to enable or disable tracking of devices geolocation data.
     *
     * @param trackingLocationEnabled true to enable geolocation tracking.
     */
    public void setTrackingLocationEnabled(boolean trackingLocationEnabled) {
        isTrackingLocationEnabled = trackingLocationEnabled;
    }

    @Override
    public String toString() {
        // Prints appId verbatim; describeParams in the debug info shows this string.
        return "MRGSMyTrackerParams{" +
                "appId='" + appId + '\'' +
                ", isDebuggable=" + isDebuggable +
                ", isTrackingLocationEnabled=" + isTrackingLocationEnabled +
                ", isForwardMetricsEnabled=" + isForwardMetricsEnabled +
                '}';
    }

    /**
     * Copies field by field. A new field must be added here, or copy() will drop it.
     */
    public MRGSMyTrackerParams(MRGSMyTrackerParams other) {
        appId = other.appId;
        isDebuggable = other.isDebuggable;
        isTrackingLocationEnabled = other.isTrackingLocationEnabled;
        isForwardMetricsEnabled = other.isForwardMetricsEnabled;
    }

    @Override
    public MRGSMyTrackerParams copy() {
        return new MRGSMyTrackerParams(this);
    }
}
