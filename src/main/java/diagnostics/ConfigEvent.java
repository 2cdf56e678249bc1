package diagnostics;

import games.my.mrgs.MRGSMap;

/**
 * The "checkIntegration" request the modules fill with what they use.
 */
public final class ConfigEvent {
    public final String platform;
    public final MRGSMap params = new MRGSMap();

    public ConfigEvent(String platform) {
        this.platform = platform;
        params.put("platform", platform);
    }

    /** The request for the SDK's transfer queue, sent at once. */
    public MRGSMap toRequest() {
        MRGSMap request = new MRGSMap();
        request.put("GET", new MRGSMap("action", "checkIntegration"));
        request.put("POST", params);
        request.put("SENDING_PARAMS", new MRGSMap("SEND_NOW", Boolean.TRUE));
        return request;
    }
}
