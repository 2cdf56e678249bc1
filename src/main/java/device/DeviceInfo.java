/*
 * Contract for reading the device's time zone ID and language code.
 */
package device;

public interface DeviceInfo {

    String getTimeZoneId();

    String getLanguage2();

}
