/*
 * Builds named client timeouts that are all 30 seconds, expressed in whichever unit the caller
 * picks.
 */
package http;

import java.util.concurrent.TimeUnit;

/** A named client timeout in the given unit (30 seconds). */
public final class TimeoutOption {
    static final long DEFAULT_SECONDS = 30;

    public final String name;
    public final long value;
    public final TimeUnit unit;

    private TimeoutOption(String name, long value, TimeUnit unit) {
        this.name = name;
        this.value = value;
        this.unit = unit;
    }

    public static TimeoutOption of(String name, TimeUnit unit) {
        // convert truncates, so MILLISECONDS gives 30000 and SECONDS gives 30, but MINUTES gives
        // 0.
        return new TimeoutOption(name, unit.convert(DEFAULT_SECONDS, TimeUnit.SECONDS), unit);
    }
}
