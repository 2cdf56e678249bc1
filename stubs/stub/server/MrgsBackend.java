// Stand-in for the bundled SDK's backend (games.my.mrgs): the legacy form API (pub/api.php), the
// v2 JSON API (api/{app_id}/...) and the geo-ip look-up (country2). State is kept in memory.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MrgsBackend {
    /** Legacy calls seen: action name with its decoded POST fields. */
    public final List<Map<String, String>> calls = Collections.synchronizedList(new ArrayList<>());
    /** v2 API bodies seen, by path. */
    public final List<String> apiCalls = Collections.synchronizedList(new ArrayList<>());
    /** App secrets by app id: requests of other apps, or signed with another secret, are refused. */
    public final Map<String, String> secrets = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The remote config each app gets from POST /api/{app_id}/config (set at register). */
    public final Map<String, Map<String, Object>> configs = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Last user id per device (openUDID) from userLogin. */
    public final Map<String, String> users = Collections.synchronizedMap(new LinkedHashMap<>());

    /** Lets the app with this id and secret in. */
    public MrgsBackend register(String appId, String secret) {
        secrets.put(appId, secret);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("testProject", false);
        configs.put(appId, config);
        return this;
    }

    void registerOn(StubServer server) {
        server.register("/pub/api.php", this::legacy);
        server.register("/api/", this::api);
        server.register("/country2", this::geoIp);
    }

    /**
     * POST /pub/api.php?{GET query}&hash=md5(GET&POST&secret), form field "POST" holding the POST
     * query string. Answers {"action", "currentTime", "response"} or {"action", "errorText"}.
     */
    private StubServer.Response legacy(StubServer.Request request) throws Exception {
        String action = request.param("action");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("action", action);
        answer.put("currentTime", System.currentTimeMillis() / 1000);
        String post = request.param("POST");
        Map<String, String> fields = new LinkedHashMap<>();
        StubServer.parseForm(post, fields);
        if (action == null) {
            answer.put("errorText", "no action");
            return StubServer.Response.json(answer);
        }
        String query = request.rawQuery == null ? "" : request.rawQuery;
        int hashAt = query.lastIndexOf("&hash=");
        String secret = secrets.get(request.param("appId"));
        if (hashAt < 0 || secret == null
                || !md5Hex(query.substring(0, hashAt) + "&" + (post == null ? "" : post) + "&" + secret)
                        .equals(query.substring(hashAt + 6))) {
            answer.put("errorText", hashAt < 0 ? "unsigned request" : "bad signature");
            return StubServer.Response.json(403, answer);
        }
        Map<String, String> call = new LinkedHashMap<>(fields);
        call.put("action", action);
        calls.add(call);
        switch (action) {
            case "userLogin":
                users.put(String.valueOf(fields.get("openUDID")), fields.get("userId"));
                answer.put("response", "OK");
                break;
            case "BankCheckReceipt":
                // No store receipt can be checked here: every purchase stays unpaid.
                answer.put("errorText", "Receipt was not verified");
                answer.put("errorCode", 1);
                break;
            case "ServerData":
            case "PromoBanners":
                answer.put("response", Collections.singletonMap("client", new LinkedHashMap<>()));
                break;
            default:
                answer.put("response", "OK");
        }
        return StubServer.Response.json(answer);
    }

    /**
     * POST /api/{app_id}/...: JSON bodies (events, metrics) signed with the app secret (headers
     * X-MRGS-App-Id, X-MRGS-Timestamp, X-MRGS-Signature = hex HMAC-SHA256 of
     * "METHOD\npath?query\ntimestamp\nbody") are accepted and kept.
     */
    private StubServer.Response api(StubServer.Request request) throws Exception {
        String appId = request.headers.get("x-mrgs-app-id");
        String secret = appId == null ? null : secrets.get(appId);
        String signature = request.headers.get("x-mrgs-signature");
        if (secret == null || signature == null || !request.path.startsWith("/api/" + appId + "/")) {
            return StubServer.Response.json(403, Collections.singletonMap("error", "unknown app"));
        }
        String signed = request.method + "\n" + request.path + (request.rawQuery == null ? "" : "?" + request.rawQuery)
                + "\n" + request.headers.get("x-mrgs-timestamp") + "\n";
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        mac.update(signed.getBytes(StandardCharsets.UTF_8));
        if (!hex(mac.doFinal(request.body)).equals(signature)) {
            return StubServer.Response.json(403, Collections.singletonMap("error", "bad signature"));
        }
        apiCalls.add(request.path + " " + request.bodyText());
        // The action is the path after /api/{app_id}/, its parts joined with "_" (event/custom/add -> event_custom_add).
        String action = String.join("_", request.path.substring(("/api/" + appId + "/").length()).split("/"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("action", action);
        answer.put("currentTime", System.currentTimeMillis() / 1000);
        answer.put("response", "config".equals(action) ? configs.get(appId) : "OK");
        return StubServer.Response.json(answer);
    }

    /** GET /country2: the country of the caller's Accept-Language (no IP data base here). */
    private StubServer.Response geoIp(StubServer.Request request) {
        String language = request.headers.getOrDefault("accept-language", Locale.getDefault().toLanguageTag());
        Locale locale = Locale.forLanguageTag(language.split(",")[0].trim());
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("country", locale.getCountry());
        answer.put("region", "");
        return StubServer.Response.json(answer);
    }

    private static String md5Hex(String text) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }
}
