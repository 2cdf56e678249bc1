/*
 * Tracks one ad unit's signal request: its id, then the query or the error stored by the callback;
 * both stay null until then.
 */
package ads.signals;

import com.google.android.gms.ads.query.QueryInfo;

public final class SignalEntry {
    // region Properties
    public final String adUnitId;
    public QueryInfo queryInfo;
    public String error;
    // endregion

    // region Constructor
    public SignalEntry(String adUnitId){
        this.adUnitId = adUnitId;
    }
    // endregion
}
