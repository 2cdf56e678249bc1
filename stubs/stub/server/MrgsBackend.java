// Stand-in for the bundled SDK's backend (games.my.mrgs): the legacy form API (pub/api.php), the
// v2 JSON API (api/{app_id}/...) and the geo-ip look-up (country2). State is kept in memory.
package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MrgsBackend {
    /** Legacy calls seen: action name with its decoded POST fields. */
    public final List<Map<String, String>> calls = Collections.synchronizedList(new ArrayList<>());
    /** v2 API bodies seen, by path. */
    public final List<String> apiCalls = Collections.synchronizedList(new ArrayList<>());
    /** Last user id per device (openUDID) from userLogin. */
    public final Map<String, String> users = Collections.synchronizedMap(new LinkedHashMap<>());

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
        if (request.param("hash") == null) {
            answer.put("errorText", "unsigned request");
            return StubServer.Response.json(answer);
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

    /** POST /api/{app_id}/...: JSON bodies (events, metrics) are accepted and kept. */
    private StubServer.Response api(StubServer.Request request) {
        apiCalls.add(request.path + " " + request.bodyText());
        return StubServer.Response.json(Collections.singletonMap("status", "ok"));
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
}
