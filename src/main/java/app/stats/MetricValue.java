/*
 * An immutable record of a named count and a millisecond timestamp, all set once in the
 * constructor.
 */
package app.stats;

public final class MetricValue {
    public final String name;
    public final int count;
    public final long timestampMillis;

    public MetricValue(String name, int count, long timestampMillis) {
        this.name = name;
        this.count = count;
        this.timestampMillis = timestampMillis;
    }
}
