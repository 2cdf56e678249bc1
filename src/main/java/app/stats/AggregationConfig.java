package app.stats;

import com.google.gson.annotations.SerializedName;

/**
 * JSON keys come from the SerializedName values. Java field names may change, but the annotation strings
 * must not.
 */
public final class AggregationConfig {
    @SerializedName("enabled")
    public boolean enabled;
    @SerializedName("aggregation_time_windows")
    public int[] aggregationTimeWindows;
    @SerializedName("aggregation_filters")
    public String[] aggregationFilters;
    @SerializedName("view_limit")
    public AggregationConfig.ViewLimit viewLimit;

    public static final class ViewLimit {
        @SerializedName("wifi")
        public int wifi;
        @SerializedName("mobile")
        public int mobile;
        @SerializedName("device")
        public int device;
    }
}
