// Stand-in for the Unity Ads SCAR adapter (not served): the older adapter's signals source. It asks GMA
// for one query info per ad id, keeps it in the adapter's cache and hands the queries on as JSON.
package adcache;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.unity3d.scar.adapter.common.a_2;
import com.unity3d.services.ads.gmascar.handlers.SignalsHandler;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapter.SignalsProvider;
import holders.CacheHolder;

public class ScarAdCache implements SignalsProvider {
    public final CacheHolder holder;

    public ScarAdCache(CacheHolder holder) {
        this.holder = holder;
    }

    @Override
    public void collectSignals(Context context, String[] interstitialIds, String[] rewardedIds, SignalsHandler handler) {
        final a_2 counter = new a_2();
        final List<CachedAd> ads = new ArrayList<>();
        for (String id : interstitialIds) ads.add(request(context, id, AdFormat.INTERSTITIAL, counter));
        for (String id : rewardedIds) ads.add(request(context, id, AdFormat.REWARDED, counter));
        Runnable done = () -> {
            Map<String, String> queries = new HashMap<>();
            String error = null;
            for (CachedAd ad : ads) {
                if (ad.queryInfo != null) queries.put(ad.id, ad.queryInfo.getQuery());
                else if (ad.error != null) error = ad.error;
            }
            if (!queries.isEmpty() || error == null) handler.onSignalsCollected(queries.isEmpty() ? "" : new JSONObject(queries).toString());
            else handler.onSignalsCollectionFailed(error);
        };
        counter.b = done;
        if (counter.a <= 0) done.run();
    }

    private CachedAd request(Context context, String id, AdFormat format, a_2 counter) {
        final CachedAd ad = new CachedAd(id);
        holder.entries.put(id, ad);
        counter.a();
        QueryInfo.generate(context, format, new AdRequest.Builder().build(), new QueryInfoGenerationCallback() {
            @Override
            public void onSuccess(QueryInfo info) {
                ad.queryInfo = info;
                counter.b();
            }

            @Override
            public void onFailure(String error) {
                ad.error = error;
                counter.b();
            }
        });
        return ad;
    }
}
