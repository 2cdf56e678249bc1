package diagnostics;

import games.my.mrgs.MRGSMap;

/**
 * The backend's answer to "checkIntegration", split for the modules: the whole reply (data),
 * the per-module results and the app's config.
 */
public final class SessionEvent2 {
    public final MRGSMap data;
    public final MRGSMap results;
    public final MRGSMap config;
    public final MRGSMap params;

    public SessionEvent2(MRGSMap data) {
        this.data = data != null ? data : new MRGSMap();
        this.results = asMap(this.data.get("results"));
        this.config = asMap(this.data.get("config"));
        this.params = asMap(this.data.get("params"));
    }

    private static MRGSMap asMap(Object value) {
        return value instanceof MRGSMap ? (MRGSMap) value : new MRGSMap();
    }
}
