/*
 * Reports the default time zone ID and the default locale's language code, reading both again on
 * every call.
 */
package device;

import java.util.Locale;
import java.util.TimeZone;

public final class DefaultDeviceInfo implements DeviceInfo {

    /** {@inheritDoc} */
    @Override
    public String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /** {@inheritDoc} */
    @Override
    public String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

}
