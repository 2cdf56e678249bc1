/*
 * Turns an HTTP request into a nested MRGSMap shaped as params -> {GET, POST}. The GET map holds
 * an action name built from the URL path together with the parsed query pairs. The POST map holds
 * the decoded body when the body is JSON. extractAction supplies the action, and buildParams calls
 * it a second time to tell whether a JSON array body is an event-metrics batch.
 */
package app.device;

import okhttp3.internal.Util;

import androidx.compose.foundation.text.m_2;

import games.my.mrgs.MRGSList;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.api.MediaType;
import games.my.mrgs.utils.MRGSJson;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;

import http.BodyBytes;
import http.HttpRequests;

public final class RequestParamsBuilder {

    /**
     * The path begins with '/', so split returns an empty first element, and index 3 skips it
     * along with the next two segments. For example, '/a/b/event/metrics/add' splits into ['',
     * 'a', 'b', 'event', 'metrics', 'add'] and gives 'event_metrics_add'.
     */
    public static String extractAction(URL url) {
        String[] pathSegments = url.getPath().split("/");

        // A path such as '/a/b' splits into three elements and has no action, so it yields an
        // empty string; split also drops trailing empty segments.
        if (pathSegments.length <= 3) {
            return "";
        }

        // Extract action name
        String[] requestDetails = Arrays.copyOfRange(pathSegments, 3, pathSegments.length);

        if (requestDetails.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(requestDetails[0]);
        for (int index = 1; index < requestDetails.length; ++index) {
            builder.append("_");
            builder.append(requestDetails[index]);
        }
        return builder.toString();
    }

    public static MRGSMap buildParams(HttpRequests request) {
        MRGSMap fields = new MRGSMap();
        URL url = request.url;

        /* Extract action from path */
        String action = extractAction(url);
        fields.put("action", action);

        /* Parse query */
        String query = url.getQuery();
        Map<Object, Object> queryMap = new MRGSMap();
        if (m_2.i(query)) {
            String[] params = query.split("&");
            for (String param : params) {
                // The split limit of 2 keeps any later '=' inside the value, and a parameter with
                // no '=' maps to an empty string, so 'a=b=c&d' gives a -> 'b=c' and d -> ''.
                String[] pair = param.split("=", 2);
                queryMap.put(pair[0], pair.length > 1 ? pair[1] : "");
            }
        }
        // Query pairs go into the same map as action, so a query key named 'action' replaces the
        // action taken from the path.
        fields.putAll(queryMap);

        /* Update map */
        Map<Object, Object> params = new MRGSMap();
        params.put("GET", fields);
        /* Parse body */
        MRGSMap postMap;
        HttpRequests.Body body = request.body;
        if (body == null) {
            postMap = new MRGSMap();
        } else {
            // The body must be a BodyBytes; any other Body type causes a ClassCastException here,
            // outside the try block.
            BodyBytes bytes = (BodyBytes) body;
            // The media type is compared by reference with the APPLICATION_JSON constant; any
            // other type produces an empty POST map.
            if (bytes.mediaType != MediaType.APPLICATION_JSON) {
                postMap = new MRGSMap();
            } else {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    // Only the slice of content given by offset and length is copied before it is
                    // decoded as UTF-8.
                    out.write(((BodyBytes) body).content, ((BodyBytes) body).offset,
                            ((BodyBytes) body).length);
                    String requestBody = out.toString("utf-8");

                    if (m_2.h(requestBody)) {
                        postMap = new MRGSMap();
                    } else if (requestBody.startsWith("{")) {
                        postMap = MRGSJson.mapWithString(requestBody);
                    } else if (requestBody.startsWith("[")) {
                        String actionName = extractAction(url);
                        MRGSList eventMetrics = MRGSJson.listWithString(requestBody);

                        if ("event_metrics_add".equals(actionName)) {
                            postMap = new MRGSMap("metrics", eventMetrics);
                        } else {
                            postMap = new MRGSMap();
                        }
                    } else {
                        postMap = new MRGSMap();
                    }
                } catch (Exception exception) {
                    Util.closeQuietly(out);
                    postMap = new MRGSMap();
                }
            }
        }
        /* Update map */
        params.put("POST", postMap);

        // Example result: {params: {GET: {action: 'event_metrics_add', ...query pairs}, POST:
        // {metrics: [...]}}}.
        return new MRGSMap("params", params);
    }
}
