/*
 * Holds the country and region parsed from a JSON geo-IP response, either built from the JSON text
 * or copied field by field from another instance.
 */
package games.my.mrgs.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSGeoIpInfo;
import games.my.mrgs.utils.MRGSJson;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeoIpInfoImpl implements MRGSGeoIpInfo {
    public final String country;
    public final String region;

    /**
     * new JSONObject throws JSONException when the text is not a valid JSON object, so
     * construction fails instead of leaving empty fields.
     */
    public GeoIpInfoImpl(final String json) throws JSONException {
        final JSONObject object = new JSONObject(json);
        country = MRGSJson.optString(object,"country");
        region = MRGSJson.optString(object,"region");
    }

    public GeoIpInfoImpl(final GeoIpInfoImpl info) {
        country = info.country;
        region = info.region;
    }

    @NonNull
    @Override
    public final String getCountry() {
        return country;
    }

    @Nullable
    @Override
    public final String getRegion() {
        return region;
    }

    /**
     * For country DE and region BY this gives MRGSGeoIpInfo{country='DE', region='BY'}.
     */
    @Override
    public final String toString() {
        return "MRGSGeoIpInfo{"
                + "country='"
                + country
                + '\''
                + ", region='"
                + region
                + '\''
                + '}';
    }
}
