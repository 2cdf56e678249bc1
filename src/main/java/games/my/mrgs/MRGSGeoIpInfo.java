package games.my.mrgs;

/**
 * Where the backend places the device by its IP address.
 */
public interface MRGSGeoIpInfo {
    String getCountry();

    String getRegion();
}
