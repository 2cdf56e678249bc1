package app.stats;

import app.json.JsonName;

/**
 * JSON keys come from the JsonName values. Java field names may change, but the annotation strings
 * must not.
 */
public final class AggregationConfig {
    @JsonName("enabled")
    public boolean enabled;
    @JsonName("aggregation_time_windows")
    public int[] aggregationTimeWindows;
    @JsonName("aggregation_filters")
    public String[] aggregationFilters;
    @JsonName("view_limit")
    public AggregationConfig.ViewLimit viewLimit;

    public static final class ViewLimit {
        @JsonName("wifi")
        public int wifi;
        @JsonName("mobile")
        public int mobile;
        @JsonName("device")
        public int device;
    }
}
