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
import java.util.UUID;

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
    /** Package of each app (the sign-in relay sends custom-tab logins back to mygms-<package>://). */
    public final Map<String, String> packages = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Sign-in: user (login name) of each code, access token and refresh token handed out. */
    public final Map<String, String> codes = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, String> accessTokens = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, String> refreshTokens = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Seconds an access token handed out lives (expires_in). */
    public volatile int tokenLifetime = 3600;
    /** Support widget: user id of each one-time code handed out (my_games_support_auth), unread tickets per user. */
    public final Map<String, String> supportCodes = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, Integer> unreadTickets = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Open profile-deletion tickets by id (support/deleteProfile), each with the user it deletes. */
    public final Map<Long, Map<String, Object>> deletionTickets = Collections.synchronizedMap(new LinkedHashMap<>());
    private long lastDeletionTicket;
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

    /** As {@link #register(String, String)}, for an app that signs in through custom tabs. */
    public MrgsBackend register(String appId, String secret, String packageName) {
        packages.put(appId, packageName);
        return register(appId, secret);
    }

    void registerOn(StubServer server) {
        server.register("/pub/api.php", this::legacy);
        server.register("/oauth2/", this::signInPage);
        server.register("/pub/mygamesauth.php", this::signInRelay);
        server.register("/api/", this::api);
        server.register("/api/auth", this::supportWidget);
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
            case "my_games_support_auth":
                if (fields.get("userId") == null || fields.get("userId").isEmpty()) {
                    answer.put("errorText", "userId is needed");
                } else {
                    String code = java.util.UUID.randomUUID().toString();
                    supportCodes.put(code, fields.get("userId"));
                    answer.put("response", Collections.singletonMap("code", code));
                }
                break;
            case "my_games_support_unread": {
                Map<String, Object> unread = new LinkedHashMap<>();
                unread.put("count", unreadTickets.getOrDefault(String.valueOf(fields.get("userId")), 0));
                unread.put("success", true);
                answer.put("response", unread);
                break;
            }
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
        if ("support_deleteProfile".equals(action) || "support_cancelProfileDeletion".equals(action)) {
            answer.put("response", profileDeletion(action, StubServer.GSON.fromJson(request.bodyText(), Map.class)));
        }
        return StubServer.Response.json(answer);
    }

    /**
     * support/deleteProfile {userId, deviceId} opens a deletion ticket that can be cancelled for 30 days and answers it
     * as "ticket"; support/cancelProfileDeletion {userId, ticketId} closes that user's ticket and answers the closed
     * ones as "tickets" (empty when there was none).
     */
    private synchronized Map<String, Object> profileDeletion(String action, Map<?, ?> body) {
        String user = String.valueOf(body.get("userId"));
        if ("support_deleteProfile".equals(action)) {
            long now = System.currentTimeMillis() / 1000;
            Map<String, Object> ticket = new LinkedHashMap<>();
            ticket.put("id", ++lastDeletionTicket);
            ticket.put("mask", "DEL-" + ticket.get("id"));
            ticket.put("dateline", now);
            ticket.put("cancel_to", now + 30L * 24 * 3600);
            Map<String, Object> kept = new LinkedHashMap<>(ticket);
            kept.put("userId", user);
            deletionTickets.put((Long) ticket.get("id"), kept);
            return Collections.singletonMap("ticket", ticket);
        }
        Object id = body.get("ticketId");
        Map<String, Object> ticket = id instanceof Number ? deletionTickets.get(((Number) id).longValue()) : null;
        List<Object> closed = new ArrayList<>();
        if (ticket != null && user.equals(ticket.get("userId"))) {
            closed.add(deletionTickets.remove(((Number) id).longValue()));
        }
        return Collections.singletonMap("tickets", closed);
    }

    /**
     * The support widget (GET /api/auth?code&redirect&os&os_version): a page for the player the code
     * was handed out to; an unknown code is refused.
     */
    private StubServer.Response supportWidget(StubServer.Request request) {
        String user = supportCodes.get(String.valueOf(request.param("code")));
        if (user == null) {
            return StubServer.Response.text(403, "text/plain", "unknown code");
        }
        return StubServer.Response.text(200, "text/html; charset=utf-8",
                "<html><body><h1>Support</h1><p>Tickets of " + user + " (" + request.param("redirect") + ")</p></body></html>");
    }

    /**
     * The account sign-in page: GET shows a form asking for a login name; POST (login, redirect_uri,
     * state) hands out a code and sends the browser to the sign-in relay of this server with it.
     */
    private StubServer.Response signInPage(StubServer.Request request) {
        String redirect = request.param("redirect_uri");
        String state = request.param("state");
        if (redirect == null || state == null) {
            return StubServer.Response.text(400, "text/plain", "redirect_uri and state are needed");
        }
        if (!"POST".equals(request.method)) {
            String html = "<html><body><form method=\"POST\" action=\"/oauth2/\">"
                    + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + escape(redirect) + "\">"
                    + "<input type=\"hidden\" name=\"state\" value=\"" + escape(state) + "\">"
                    + "<input name=\"login\"><button type=\"submit\">Sign in</button></form></body></html>";
            return StubServer.Response.text(200, "text/html; charset=utf-8", html);
        }
        String login = request.param("login");
        if (login == null || login.isEmpty()) {
            return StubServer.Response.text(400, "text/plain", "login is needed");
        }
        String code = UUID.randomUUID().toString();
        codes.put(code, login);
        // The relay named in redirect_uri is this server's own /pub/mygamesauth.php.
        int query = redirect.indexOf('?');
        String relay = "/pub/mygamesauth.php" + (query < 0 ? "?" : redirect.substring(query) + "&");
        StubServer.Response response = StubServer.Response.text(302, "text/plain", "");
        response.headers.put("Location", relay + "code=" + code + "&state=" + state);
        return response;
    }

    /**
     * The sign-in relay (mrgs_id = app id): with a code, swaps it for tokens and sends the browser to
     * the app's success page (support_scheme=1: mygms-<package>://, else the https page the web view
     * catches) with the tokens in the fragment; POST with access_token answers the user; POST with
     * refresh_token answers new tokens and the user.
     */
    private StubServer.Response signInRelay(StubServer.Request request) {
        String appId = request.param("mrgs_id");
        if (appId == null || !secrets.containsKey(appId)) {
            return StubServer.Response.json(Collections.singletonMap("error", "unknown app"));
        }
        if (request.param("code") != null) {
            String login = codes.remove(request.param("code"));
            String scheme = "1".equals(request.param("support_scheme")) ? "mygms-" + packages.get(appId) : "https";
            String target = scheme + "://sdk-gateway.example/pub/mygamesloginsuccess.php#";
            if (login == null) {
                target += "error=invalid_code&state=" + request.param("state");
            } else {
                Map<String, Object> tokens = issueTokens(login);
                target += "access_token=" + tokens.get("access_token") + "&refresh_token=" + tokens.get("refresh_token")
                        + "&expires_in=" + tokens.get("expires_in") + "&state=" + request.param("state");
            }
            StubServer.Response response = StubServer.Response.text(302, "text/plain", "");
            response.headers.put("Location", target);
            return response;
        }
        if (request.param("access_token") != null) {
            String login = accessTokens.get(request.param("access_token"));
            return StubServer.Response.json(login == null ? Collections.singletonMap("error", "invalid access token")
                    : Collections.singletonMap("user", user(login)));
        }
        if (request.param("refresh_token") != null) {
            String login = refreshTokens.remove(request.param("refresh_token"));
            if (login == null) {
                return StubServer.Response.json(Collections.singletonMap("error", "invalid refresh token"));
            }
            Map<String, Object> answer = issueTokens(login);
            answer.put("user", user(login));
            return StubServer.Response.json(answer);
        }
        return StubServer.Response.json(Collections.singletonMap("error", "no code or token"));
    }

    private Map<String, Object> issueTokens(String login) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, login);
        refreshTokens.put(refresh, login);
        Map<String, Object> tokens = new LinkedHashMap<>();
        tokens.put("access_token", access);
        tokens.put("refresh_token", refresh);
        tokens.put("expires_in", tokenLifetime);
        return tokens;
    }

    /** The user record of a login name: its id is derived from the name. */
    private static Map<String, Object> user(String login) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("nickname", login);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", String.valueOf(Math.abs((long) login.hashCode())));
        user.put("profile_fields", profile);
        return user;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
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
