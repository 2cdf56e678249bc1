/*
 * Receives the outcome of one query-info request, stores it in that request's SignalEntry, then
 * calls b() on the shared a_2.
 */
package ads.signals;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public final class QueryInfoCallback extends QueryInfoGenerationCallback {
    // region Properties
    public final SignalEntry entry;
    public final com.unity3d.scar.adapter.common.a_2 collector;
    // endregion

    // region Constructor
    public QueryInfoCallback(final SignalEntry p1, final com.unity3d.scar.adapter.common.a_2 p2){
        this.collector = p2;
        this.entry = p1;
    }
    // endregion

    // region QueryInfoGenerationCallback
    @Override
    public final void onFailure(final String s) {
        this.entry.error = s;
        // b() is called after the entry is written, so whatever b() triggers already sees the
        // error. onSuccess follows the same order, so each finished request reaches the a_2 once,
        // whatever its outcome.
        collector.b();
    }

    @Override
    public final void onSuccess(final QueryInfo info) {
        this.entry.queryInfo = info;
        collector.b();
    }
    // endregion
}
