/*
 * Request for "apps.checkAllowedScopes" that sends an app id and a scopes string. It turns the
 * "response" array of the reply into a map from each scope name to its allowed flag.
 */
package api.apps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.util.MapCapacity;

import com.vk.superapp.api.internal.SdkApiRequest;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CheckAllowedScopesRequest extends SdkApiRequest {

    public CheckAllowedScopesRequest(long appId, String scopes) {
        super("apps.checkAllowedScopes");
        m(appId, "app_id");
        n("scopes", scopes);
    }

    /**
     * Array items that are not objects are skipped. An object missing "scope" or "allowed" makes
     * getString or getBoolean throw JSONException. A reply with no "response" array yields an
     * empty map.
     */
    @Override
    public final Object a(JSONObject rawJson) throws JSONException {
        Map map;
        JSONArray response = rawJson.optJSONArray("response");
        if (response != null) {
            ArrayList<Pair> pairs = new ArrayList<>(response.length());
            int length = response.length();
            for (int i = 0; i < length; i++) {
                JSONObject scopeJson = response.optJSONObject(i);
                if (scopeJson != null) {
                    pairs.add(new Pair(scopeJson.getString("scope"), scopeJson.getBoolean("allowed")));
                }
            }

            // Sizes the map from the number of pairs, and any capacity under 16 is raised to 16.
            int capacity = MapCapacity.mapCapacity(CollectionsKt.collectionSizeOrDefault(pairs, 10));
            // LinkedHashMap keeps the reply's order. When a scope repeats, the later flag wins
            // while the first entry's position stays.
            Map scopesMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
            for (Pair pair : pairs) {
                scopesMap.put(pair.getFirst(), pair.getSecond());
            }

            map = scopesMap;
        } else {
            map = MapsKt.emptyMap();
        }

        return map;
    }
}
