/*
 * Collects ad query signals for interstitial and rewarded ad unit ids and reports them to a
 * SignalsHandler as one string. Each id gets a SignalEntry in the shared cache and an async
 * request whose callback fills that entry and calls b() on a shared a_2. A CollectTask stored on
 * that a_2 turns the cached entries into the result. The cache and the query map are static, so
 * all instances share them.
 */
package ads.signals;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.services.ads.gmascar.handlers.SignalsHandler;

import adapter.SignalsProvider;
import cache.SignalsCache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class SignalsCollector implements SignalsProvider {
    // region Properties
    public static SignalsCache cache;
    public static Map<String, String> queries;
    // endregion

    // region Constructor
    public SignalsCollector(SignalsCache p){
        SignalsCollector.cache = p;
    }
    // endregion

    // region SignalsProvider
    @Override
    public final void collectSignals(final Context context, final String[] adIds, final String[] rewardedIds, final SignalsHandler signalsHandler) {
        final com.unity3d.scar.adapter.common.a_2 counter = new com.unity3d.scar.adapter.common.a_2();

        for(String str : adIds){
            counter.a();
            this.requestQueryInfo(context, str, AdFormat.INTERSTITIAL, counter);
        }

        for(String str : rewardedIds){
            counter.a();
            this.requestQueryInfo(context, str, AdFormat.REWARDED, counter);
        }

        final CollectTask task = new CollectTask(signalsHandler);
        // The task is attached only after every request has started. It runs here, at once, when
        // field a is zero or less; otherwise this method leaves it stored in b.
        counter.b = task;
        if(counter.a <= 0) {
            task.run();
        }
    }
    // endregion

    // region Implementation
    public final void requestQueryInfo(Context context, String id, AdFormat fmt, com.unity3d.scar.adapter.common.a_2 counter) {
        final AdRequest req = new AdRequest.Builder().build();
        final SignalEntry entry = new SignalEntry(id);
        final QueryInfoCallback callback = new QueryInfoCallback(entry, counter);

        ((Map<String, SignalEntry>) cache.entries).put(id, entry);

        // The entry goes into the cache before generate starts, replacing any earlier entry with
        // the same id, so the callback's entry is already in the map the task reads.
        QueryInfo.generate(context, fmt, req, callback);
    }
    // endregion

    // region Interior Type(s)
    public final class CollectTask implements Runnable {
        // region Properties
        public final SignalsHandler handler;
        // endregion

        // region Constructor
        public CollectTask(SignalsHandler signalsHandler){
            this.handler = signalsHandler;
        }
        //endregion

        // region Runnable
        @Override
        public final void run() {
            String errorString = null;
            queries = new HashMap<>();

            // Walks every entry the cache holds at run time, not only those this call added. A
            // missing query maps the id to null, and errorString keeps the error of the last
            // failed entry visited.
            for(Map.Entry<String, SignalEntry> e : ((Map<String, SignalEntry>) cache.entries).entrySet()){
                final SignalEntry entry = e.getValue();
                queries.put(entry.adUnitId, entry.queryInfo != null ? entry.queryInfo.getQuery() : null);

                if (entry.error != null) {
                    errorString = entry.error;
                }
            }

            // Any entry holding a query leads here, even when other entries failed.
            if (Collections.frequency(queries.values(), null) < queries.size()) {
                handler.onSignalsCollected(new JSONObject(queries).toString());
                return;
            }

            // No entry had a query here. An empty cache, or entries with neither query nor error,
            // give an empty string; if one or more entries failed, the failure callback gets the
            // last error seen.
            if(errorString == null) {
                handler.onSignalsCollected("");
                return;
            }

            handler.onSignalsCollectionFailed(errorString);
        }
        // endregion
    }
    // endregion
}
