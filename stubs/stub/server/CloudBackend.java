// Stand-in for the cloud app's backend (the api.CloudApi interface), registered on StubServer:
// sign-in codes become tokens, tokens are refreshed, the game catalogue is paged and the region
// check, promo codes, saved cards, payments, played sessions and games, banners, the newsletter
// choice, VK account links, TV sign-in, broadcasts, reward events, server load, terms, plan cancels and
// plan and product orders (left unpaid: no payment is taken here) answer from the state below. State lives in
// memory; tests set it through the public members.
// Start: CloudBackend.registerOn(StubServer.shared()) (the app reads "cloud.api.url").
package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudBackend {
    /** False: the service is closed where the caller is, and /geo answers 451 "Bad location" (the app's client reads a 403 as a success). */
    public volatile boolean regionOpen = true;
    /** The game catalogue, in the order /games pages through it (maps in the API's JSON shape). */
    public final List<Map<String, Object>> games = Collections.synchronizedList(new ArrayList<>());
    /** Access token -> account id; refresh token -> account id. */
    /** Offerwall quests (maps in the API's JSON shape: id, title, quest_type, status, goals, rewards ...). */
    public final List<Map<String, Object>> quests = Collections.synchronizedList(new ArrayList<>());
    /** Feedback tags (id, name, description maps) and the feedback bodies received, in order. */
    public final List<Map<String, Object>> feedbackTags = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, Object>> feedback = Collections.synchronizedList(new ArrayList<>());
    /** Session id -> what the server measured for it (the stop answer); stop reports received, in order. */
    public final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> stopReports = Collections.synchronizedList(new ArrayList<>());
    /** Account (or, for a token this backend did not issue, the token itself) -> profile in the API's JSON shape. */
    public final Map<String, Map<String, Object>> profiles = new ConcurrentHashMap<>();
    /** Tariff plans in the API's JSON shape (id, name, price, slug, plan_type, android_payload, discount, params). */
    public final List<Map<String, Object>> plans = Collections.synchronizedList(new ArrayList<>());
    /** Launch queue: free seats, and the callers (access tokens) waiting, first in line first. */
    public volatile int freeSeats = 1;
    public final List<String> queue = Collections.synchronizedList(new ArrayList<>());
    /** Launchers that can't be started now: joining their queue answers 403 with the error fields. */
    public final java.util.Set<Integer> closedLaunchers = ConcurrentHashMap.newKeySet();
    /** Promo codes: code -> the 200 answer's body ({type, data: {slug, amount}}); any other code answers 404. */
    public final Map<String, Map<String, Object>> promocodes = new ConcurrentHashMap<>();
    /** Played sessions in the API's JSON shape (pk_id, name, start_time, finish_time ...), newest first, as /sessions pages them. */
    public final List<Map<String, Object>> sessionHistory = Collections.synchronizedList(new ArrayList<>());
    /** Saved payment cards in the API's JSON shape (pk, exp_date, card_number, is_active, payment_system). */
    public final List<Map<String, Object>> cards = Collections.synchronizedList(new ArrayList<>());
    /** Payments in the API's JSON shape (pk, product_type, amount, created, card_number, key, receipt_url, promocode), newest first. */
    public final List<Map<String, Object>> payments = Collections.synchronizedList(new ArrayList<>());
    /** Promo banners in the API's JSON shape (banner_type, slug, action, params {for_android}, settings_android). */
    public final List<Map<String, Object>> banners = Collections.synchronizedList(new ArrayList<>());
    /** Games each caller (access token) played, newest first, as ids: what /games/recent pages. */
    public final Map<String, List<Object>> recentGames = new ConcurrentHashMap<>();
    /** VK accounts linked through /vk/connect: caller (access token) -> VK user id. */
    public final Map<String, String> vkLinks = new ConcurrentHashMap<>();
    /** Newsletter consent per caller (access token), as /user/newsletter last set it. */
    public final Map<String, Boolean> newsletterConsent = new ConcurrentHashMap<>();
    /** Broadcast notices in the API's JSON shape (broadcast_message, show_broadcast), as /broadcasts pages them. */
    public final List<Map<String, Object>> broadcasts = Collections.synchronizedList(new ArrayList<>());
    /** Rewarded-video events (timestamp, event_id, openudid maps) and whether the server offers rewarded videos. */
    public final List<Map<String, Object>> rewardEvents = Collections.synchronizedList(new ArrayList<>());
    public volatile boolean ironSourceEnabled;
    /** What /server/load reports (up to 0.9 the app shows low load, above 1.2 high). */
    public volatile double serverLoad = 0.5;
    /** The offerwall flag /user/settings answers. */
    public volatile boolean offerwallEnabled = true;
    /** The documents /terms lists, as {ru: title, url} maps. */
    public final List<Map<String, Object>> terms = Collections.synchronizedList(new ArrayList<>());
    /** Orders and invoices the buy calls made: id -> {id, account, item, status}; no payment is taken here, so they stay
     * "unpaid" unless a test sets "paid". */
    public final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    /** Plan-cancel survey answers received ({cause, email, message}), in order. */
    public final List<Map<String, Object>> cancelFeedback = Collections.synchronizedList(new ArrayList<>());
    /** TV sign-ins: the code the TV shows -> the account that confirmed it ("" until then); one-time sign-in code -> account. */
    private final Map<String, String> tvCodes = new ConcurrentHashMap<>();
    private final Map<String, String> oauthCodes = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicLong orderNumbers = new java.util.concurrent.atomic.AtomicLong();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    private static volatile CloudBackend registered;

    /** Registers the backend's paths on the server (once per server) and returns its state. */
    public static synchronized CloudBackend registerOn(StubServer server) {
        if (registered == null) {
            registered = new CloudBackend();
        }
        CloudBackend backend = registered;
        server.register("/auth/token", backend::token);
        server.register("/auth/refresh", backend::refresh);
        server.register("/geo", request -> backend.regionOpen
                ? StubServer.Response.json(Collections.emptyMap())
                : StubServer.Response.json(451, Collections.singletonMap("error", "Bad location")));
        server.register("/games", backend::games);
        server.register("/quests", backend::quests);
        server.register("/feedback", backend::feedback);
        server.register("/user/", backend::user);
        server.register("/plans", request -> {
            synchronized (backend.plans) {
                return StubServer.Response.json(new ArrayList<>(backend.plans));
            }
        });
        server.register("/sessions/", backend::sessionStop);
        server.register("/sessions", request -> {
            synchronized (backend.sessionHistory) {
                return StubServer.Response.json(page(backend.sessionHistory, parse(request.param("page"), 1),
                        parse(request.param("page_size"), 20), "/sessions"));
            }
        });
        server.register("/cards", backend::cards);
        server.register("/banners", request -> {
            synchronized (backend.banners) {
                return StubServer.Response.json(new ArrayList<>(backend.banners));
            }
        });
        server.register("/payments", request -> {
            String[] parts = request.path.split("/");
            synchronized (backend.payments) {
                if (parts.length < 3) {
                    return StubServer.Response.json(page(backend.payments, parse(request.param("page"), 1),
                            parse(request.param("page_size"), 20), "/payments"));
                }
                for (Map<String, Object> payment : backend.payments) {
                    if (parts[2].equals(String.valueOf(payment.get("pk")))) return StubServer.Response.json(payment);
                }
            }
            return StubServer.Response.json(404, Collections.singletonMap("error", "no payment " + parts[2]));
        });
        server.register("/user/newsletter", request -> {
            backend.newsletterConsent.put(String.valueOf(request.headers.get("authorization")),
                    Boolean.TRUE.equals(request.json(Map.class).get("newsletter_consent")));
            return StubServer.Response.json(Collections.emptyMap());
        });
        server.register("/codes", request -> {
            Map<String, Object> answer = backend.promocodes.get(String.valueOf(request.json(Map.class).get("code")));
            return answer != null ? StubServer.Response.json(answer)
                    : StubServer.Response.json(404, Collections.singletonMap("error", "not found"));
        });
        server.register("/queue", backend::queue);
        // POST /vk/connect {silent_token, vk_uuid}: the VK account is linked to the caller; answers the VK user id and
        // the access token the silent token was exchanged for. No silent token: 400.
        server.register("/vk/connect", request -> {
            Map<?, ?> body = request.json(Map.class);
            Object silent = body.get("silent_token");
            if (silent == null || String.valueOf(silent).isEmpty()) {
                return StubServer.Response.json(400, Collections.singletonMap("error", "silent_token is needed"));
            }
            String vkUser = String.valueOf(body.get("vk_uuid"));
            backend.vkLinks.put(String.valueOf(request.headers.get("authorization")), vkUser);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("vk_user_id", vkUser);
            answer.put("access_token", "vk-" + UUID.randomUUID());
            return StubServer.Response.json(answer);
        });
        server.register("/launchers/", request -> StubServer.Response.json(
                Collections.singletonMap("play_url", "cloud://play/" + request.path.split("/")[2])));
        server.register("/auth/tv/", backend::tv);
        server.register("/plans/", backend::plan);
        server.register("/products/", backend::order);
        server.register("/orders/", backend::order);
        server.register("/broadcasts", request -> {
            synchronized (backend.broadcasts) {
                return StubServer.Response.json(page(backend.broadcasts, parse(request.param("page"), 1),
                        parse(request.param("page_size"), 20), "/broadcasts"));
            }
        });
        // GET /events/check?openudid: that device's rewarded-video events and whether rewarded videos are offered.
        server.register("/events/check", request -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            synchronized (backend.rewardEvents) {
                for (Map<String, Object> event : backend.rewardEvents) {
                    if (String.valueOf(request.param("openudid")).equals(event.get("openudid"))) mine.add(event);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("user_video_rewards", mine);
            answer.put("is_ironsource_enabled", backend.ironSourceEnabled);
            return StubServer.Response.json(answer);
        });
        server.register("/user/settings", request -> StubServer.Response.json(
                Collections.singletonMap("is_initial_quest_for_mobile_enabled", backend.offerwallEnabled)));
        server.register("/server/load", request -> StubServer.Response.json(Collections.singletonMap("server_load", backend.serverLoad)));
        // GET /terms: the documents, under the key the app's terms type reads.
        server.register("/terms", request -> {
            synchronized (backend.terms) {
                return StubServer.Response.json(Collections.singletonMap("terms", Collections.singletonMap(
                        "ggljghapocutrxffpcdvhbdiabmqustr", Collections.singletonMap("urls", new ArrayList<>(backend.terms)))));
            }
        });
        return backend;
    }

    /** Adds a game with the given id and name to the catalogue. */
    public void addGame(int id, String name) {
        Map<String, Object> game = new LinkedHashMap<>();
        game.put("id", id);
        game.put("name", name);
        game.put("slug", name.toLowerCase(java.util.Locale.ROOT).replace(' ', '-'));
        game.put("game_launchers", Collections.emptyList());
        games.add(game);
    }

    /** Adds a launcher to the game with the given id. */
    @SuppressWarnings("unchecked")
    public void addLauncher(int gameId, int launcherId, String launcher) {
        synchronized (games) {
            for (Map<String, Object> game : games) {
                if (Integer.valueOf(gameId).equals(game.get("id"))) {
                    List<Object> launchers = new ArrayList<>((List<Object>) game.get("game_launchers"));
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("id", launcherId);
                    entry.put("launcher", launcher);
                    entry.put("slug", launcher.toLowerCase(java.util.Locale.ROOT));
                    entry.put("is_buyable", false);
                    launchers.add(entry);
                    game.put("game_launchers", launchers);
                }
            }
        }
    }

    /** Adds a quest; goals are {title, goal_type, value, progress} maps, the reward a title with a type. */
    public Map<String, Object> addQuest(long id, String type, String status, String rewardTitle, String rewardType,
                                        List<Map<String, Object>> goals) {
        Map<String, Object> quest = new LinkedHashMap<>();
        quest.put("id", id);
        quest.put("title", "Quest " + id);
        quest.put("image_url", "");
        quest.put("quest_type", type);
        quest.put("status", status);
        quest.put("time_left", null);
        quest.put("time_total", null);
        List<Map<String, Object>> numbered = new ArrayList<>();
        for (Map<String, Object> goal : goals) {
            Map<String, Object> copy = new LinkedHashMap<>(goal);
            copy.put("id", (long) numbered.size() + 1);
            numbered.add(copy);
        }
        quest.put("goals", numbered);
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("id", id);
        reward.put("title", rewardTitle);
        reward.put("reward_type", rewardType);
        quest.put("rewards", Collections.singletonList(reward));
        quest.put("is_reusable", false);
        quests.add(quest);
        return quest;
    }

    /** A goal map for addQuest. */
    public static Map<String, Object> goal(String title, String goalType, long value, long progress) {
        Map<String, Object> goal = new LinkedHashMap<>();
        goal.put("title", title);
        goal.put("goal_type", goalType);
        goal.put("value", value);
        goal.put("progress", progress);
        return goal;
    }

    /** The account an access token belongs to, or null. */
    public String accountOf(String accessToken) {
        return accessToken == null ? null : accessTokens.get(accessToken);
    }

    private StubServer.Response token(StubServer.Request request) {
        Map<?, ?> body = request.json(Map.class);
        Object code = body == null ? null : body.get("code");
        if (!(code instanceof String) || ((String) code).isEmpty()) {
            return StubServer.Response.json(400, Collections.singletonMap("error", "code required"));
        }
        String tvAccount = oauthCodes.remove(code);
        return issue(tvAccount != null ? tvAccount : "account-" + code);
    }

    private StubServer.Response refresh(StubServer.Request request) {
        Map<?, ?> body = request.json(Map.class);
        Object refreshToken = body == null ? null : body.get("refresh_token");
        String account = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (account == null) {
            return StubServer.Response.json(401, Collections.singletonMap("error", "unknown refresh token"));
        }
        return issue(account);
    }

    private StubServer.Response issue(String account) {
        String access = "at-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        accessTokens.put(access, account);
        refreshTokens.put(refresh, account);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", access);
        answer.put("refresh_token", refresh);
        answer.put("expires_in", 3600);
        return StubServer.Response.json(answer);
    }

    private StubServer.Response games(StubServer.Request request) {
        String key = request.path.length() > "/games/".length() ? request.path.substring("/games/".length()) : "";
        if ("recent".equals(key)) {
            List<Map<String, Object>> played = new ArrayList<>();
            synchronized (games) {
                for (Object id : recentGames.getOrDefault(String.valueOf(request.headers.get("authorization")), Collections.emptyList())) {
                    for (Map<String, Object> game : games) if (String.valueOf(id).equals(String.valueOf(game.get("id")))) played.add(game);
                }
            }
            return StubServer.Response.json(page(played, parse(request.param("page"), 1), parse(request.param("page_size"), 20), "/games/recent"));
        }
        if (!key.isEmpty()) {
            synchronized (games) {
                for (Map<String, Object> game : games) {
                    if (key.equals(String.valueOf(game.get("id"))) || key.equals(game.get("slug"))) {
                        return StubServer.Response.json(game);
                    }
                }
            }
            return StubServer.Response.json(404, Collections.singletonMap("error", "no game " + key));
        }
        int page = parse(request.param("page"), 1);
        int size = parse(request.param("page_size"), 20);
        String search = request.param("search");
        List<Map<String, Object>> matching = new ArrayList<>();
        synchronized (games) {
            for (Map<String, Object> game : games) {
                String name = String.valueOf(game.get("name"));
                if (search == null || name.toLowerCase(java.util.Locale.ROOT)
                        .contains(search.toLowerCase(java.util.Locale.ROOT))) {
                    matching.add(game);
                }
            }
        }
        int from = Math.min(Math.max(page - 1, 0) * size, matching.size());
        int to = Math.min(from + size, matching.size());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("count", matching.size());
        answer.put("next", to < matching.size() ? "/games?page=" + (page + 1) : null);
        answer.put("previous", page > 1 ? "/games?page=" + (page - 1) : null);
        answer.put("results", new ArrayList<>(matching.subList(from, to)));
        return StubServer.Response.json(answer);
    }

    // GET /cards: the saved cards; PUT /cards/{id}: that card becomes the only active one; DELETE /cards/{id}: removed.
    private StubServer.Response cards(StubServer.Request request) {
        String[] parts = request.path.split("/");
        synchronized (cards) {
            if (parts.length < 3) return StubServer.Response.json(new ArrayList<>(cards));
            if ("DELETE".equals(request.method)) {
                cards.removeIf(card -> parts[2].equals(String.valueOf(card.get("pk"))));
            } else {
                for (Map<String, Object> card : cards) card.put("is_active", parts[2].equals(String.valueOf(card.get("pk"))));
            }
            return StubServer.Response.json(Collections.emptyMap());
        }
    }

    /** One page of a list in the API's paged shape {count, next, previous, results}. */
    private static Map<String, Object> page(List<Map<String, Object>> all, int page, int size, String path) {
        int from = Math.min(Math.max(page - 1, 0) * size, all.size());
        int to = Math.min(from + size, all.size());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("count", all.size());
        answer.put("next", to < all.size() ? path + "?page=" + (page + 1) : null);
        answer.put("previous", page > 1 ? path + "?page=" + (page - 1) : null);
        answer.put("results", new ArrayList<>(all.subList(from, to)));
        return answer;
    }

    // GET /quests?page&page_size: one page {"items": [...]}; POST /quests/{id}/check: the quest becomes
    // "done" once every goal reached its value; POST /quests/{id}/finish: a done quest becomes "payed".
    @SuppressWarnings("unchecked")
    private StubServer.Response quests(StubServer.Request request) {
        String[] parts = request.path.split("/");
        if (parts.length >= 4) {
            synchronized (quests) {
                for (Map<String, Object> quest : quests) {
                    if (!parts[2].equals(String.valueOf(quest.get("id")))) continue;
                    if ("check".equals(parts[3])) {
                        boolean reached = true;
                        for (Map<String, Object> goal : (List<Map<String, Object>>) quest.get("goals")) {
                            reached &= ((Number) goal.get("progress")).longValue() >= ((Number) goal.get("value")).longValue();
                        }
                        if (reached && !"payed".equals(quest.get("status"))) quest.put("status", "done");
                        return StubServer.Response.json(quest);
                    }
                    if ("finish".equals(parts[3])) {
                        if (!"done".equals(quest.get("status"))) {
                            return StubServer.Response.json(400, Collections.singletonMap("error", "quest not done"));
                        }
                        quest.put("status", "payed");
                        return StubServer.Response.json(quest);
                    }
                }
            }
            return StubServer.Response.json(404, Collections.singletonMap("error", "no quest " + parts[2]));
        }
        int page = parse(request.param("page"), 1);
        int size = parse(request.param("page_size"), 20);
        List<Map<String, Object>> all;
        synchronized (quests) {
            all = new ArrayList<>(quests);
        }
        int from = Math.min(Math.max(page - 1, 0) * size, all.size());
        return StubServer.Response.json(Collections.singletonMap("items", new ArrayList<>(all.subList(from, Math.min(from + size, all.size())))));
    }

    // GET /user/profile: the caller's profile or {"error": "no_reg"}; POST /user/register: makes the profile (numbered
    // accounts) and answers it; POST /user/device and others: accepted.
    private StubServer.Response user(StubServer.Request request) {
        String token = String.valueOf(request.headers.get("authorization"));
        String account = accountOf(token) != null ? accountOf(token) : token;
        if (request.path.equals("/user/profile")) {
            Map<String, Object> profile = profiles.get(account);
            return StubServer.Response.json(profile != null ? profile : Collections.singletonMap("error", "no_reg"));
        }
        if (request.path.equals("/user/register")) {
            Map<String, Object> session = new LinkedHashMap<>();
            session.put("user_id", 1000L + profiles.size() + 1);
            session.put("login", account);
            session.put("display_name", account);
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("username", account);
            profile.put("email", account + "@example.org");
            profile.put("minutes_balance", 0);
            profile.put("minutes_played", 0);
            profile.put("session", session);
            profile.put("is_subscription_active", false);
            profile.put("auth_provider", "code");
            profiles.put(account, profile);
            return StubServer.Response.json(profile);
        }
        return StubServer.Response.json(Collections.emptyMap());
    }

    private StubServer.Response feedback(StubServer.Request request) {
        if (request.path.endsWith("/tags")) {
            synchronized (feedbackTags) {
                return StubServer.Response.json(new ArrayList<>(feedbackTags));
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        Map<?, ?> sent = request.json(Map.class);
        for (Map.Entry<?, ?> e : sent.entrySet()) body.put(String.valueOf(e.getKey()), e.getValue());
        feedback.add(body);
        return StubServer.Response.json(Collections.emptyMap());
    }

    // POST /sessions/{id}/stop: keeps the client's report and answers what the server measured (404 for an unknown session).
    private StubServer.Response sessionStop(StubServer.Request request) {
        String id = request.path.split("/")[2];
        Map<String, Object> measured = sessions.get(id);
        if (measured == null) {
            return StubServer.Response.json(404, Collections.singletonMap("error", "no session " + id));
        }
        Map<String, Object> report = new LinkedHashMap<>();
        Map<?, ?> sent = request.json(Map.class);
        for (Map.Entry<?, ?> e : sent.entrySet()) report.put(String.valueOf(e.getKey()), e.getValue());
        stopReports.add(report);
        Map<String, Object> answer = new LinkedHashMap<>(measured);
        answer.put("pk_id", id);
        return StubServer.Response.json(answer);
    }

    // POST /queue/{launcherId}: a free seat lets the caller in ("allowed"), else it joins the line ("denied", number =
    // place); GET /queue: the caller's state, let in once a seat is free and it is first; DELETE /queue: leaves the line.
    private StubServer.Response queue(StubServer.Request request) {
        String caller = String.valueOf(request.headers.get("authorization"));
        synchronized (queue) {
            if ("DELETE".equals(request.method)) {
                queue.remove(caller);
                return StubServer.Response.json(Collections.emptyMap());
            }
            if ("POST".equals(request.method)) {
                String launcher = request.path.substring("/queue/".length());
                if (closedLaunchers.contains(parse(launcher, -1))) {
                    Map<String, Object> error = new LinkedHashMap<>();
                    error.put("status", "cancelled");
                    error.put("error_code", 403);
                    error.put("error_text", "Launcher " + launcher + " is closed");
                    error.put("error_slug", "launcher_closed");
                    return StubServer.Response.json(403, error);
                }
                if (!queue.contains(caller)) queue.add(caller);
            }
            int place = queue.indexOf(caller);
            Map<String, Object> answer = new LinkedHashMap<>();
            if (place < 0) {
                answer.put("status", "cancelled");
            } else if (place == 0 && freeSeats > 0) {
                freeSeats--;
                queue.remove(0);
                answer.put("status", "allowed");
                answer.put("number", 0);
            } else {
                answer.put("status", "denied");
                answer.put("number", place + 1);
            }
            return StubServer.Response.json(answer);
        }
    }

    /** The caller's account: the one its access token was issued for, else the token itself (as /user/ does). */
    private String account(StubServer.Request request) {
        String token = String.valueOf(request.headers.get("authorization"));
        return accountOf(token) != null ? accountOf(token) : token;
    }

    // POST /auth/tv/init {device_id}: a new code for the TV to show ("token"; "code" is its sign-in page address);
    // POST /auth/tv/login {code} from a signed-in phone: that code's sign-in gets the caller's account;
    // POST /auth/tv/verify {token}: "wait" until then, after that "ok" once with a one-time code that /auth/token
    // exchanges for the account's tokens. An unknown code answers 400.
    private StubServer.Response tv(StubServer.Request request) {
        if (request.path.endsWith("/init")) {
            String code = UUID.randomUUID().toString().substring(0, 6).toUpperCase(java.util.Locale.ROOT);
            tvCodes.put(code, "");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", "ok");
            answer.put("code", "http://" + request.headers.get("host") + "/tv?code=" + code);
            answer.put("token", code);
            return StubServer.Response.json(answer);
        }
        boolean login = request.path.endsWith("/login");
        String code = String.valueOf(request.json(Map.class).get(login ? "code" : "token"));
        String account = tvCodes.get(code);
        if (account == null) return StubServer.Response.json(400, Collections.singletonMap("error", "unknown code"));
        if (login) {
            tvCodes.put(code, account(request));
            return StubServer.Response.json(Collections.emptyMap());
        }
        if (account.isEmpty()) return StubServer.Response.json(Collections.singletonMap("status", "wait"));
        tvCodes.remove(code);
        String oauth = "tv-" + UUID.randomUUID();
        oauthCodes.put(oauth, account);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "ok");
        answer.put("oauth2_code", oauth);
        return StubServer.Response.json(answer);
    }

    // POST /plans/cancel: the caller's active plan stops renewing (400 without one); POST /plans/cancel/feedback: the
    // survey answer is kept; the other /plans/{id}/... calls are purchases (order).
    private StubServer.Response plan(StubServer.Request request) {
        if (request.path.equals("/plans/cancel/feedback")) {
            Map<String, Object> body = new LinkedHashMap<>();
            Map<?, ?> sent = request.json(Map.class);
            for (Map.Entry<?, ?> e : sent.entrySet()) body.put(String.valueOf(e.getKey()), e.getValue());
            cancelFeedback.add(body);
            return StubServer.Response.json(Collections.emptyMap());
        }
        if (!request.path.equals("/plans/cancel")) return order(request);
        Map<String, Object> profile = profiles.get(account(request));
        if (profile == null || !Boolean.TRUE.equals(profile.get("is_subscription_active"))) {
            return StubServer.Response.json(400, Collections.singletonMap("error", "no active plan"));
        }
        profile.put("is_subscription_prolongs", false);
        Object till = profile.get("subscribed_till");
        return StubServer.Response.json(Collections.singletonMap("message", till == null ? "The plan will not renew"
                : "The plan stays active until [[" + till + "]] and will not renew"));
    }

    // POST /plans/{id}/buy, /products/{id}/buy: an unpaid order {order_id} for the plan (by id or payload order) or an
    // overlimit package of the caller's plan; POST /plans/{id}/sber: an unpaid invoice {invoice_id}; GET
    // /orders/{id}/url: the order's pay page, which shows it unpaid; POST /products/{invoice}/sber/success: the plan
    // turns active only for a paid invoice (402 before). Unknown items and orders answer 404.
    @SuppressWarnings("unchecked")
    private StubServer.Response order(StubServer.Request request) {
        String[] parts = request.path.split("/");
        String account = account(request);
        Map<String, Object> order = orders.get(parts.length > 2 ? parts[2] : "");
        if ("orders".equals(parts[1]) && order != null && request.path.endsWith("/pay")) {
            return StubServer.Response.text(200, "text/html; charset=utf-8",
                    "<html><body>Order " + parts[2] + ": " + order.get("item") + ", " + order.get("status") + "</body></html>");
        }
        if ("orders".equals(parts[1]) || request.path.endsWith("/success")) {
            if (order == null || !account.equals(order.get("account"))) {
                return StubServer.Response.json(404, Collections.singletonMap("error", "no order " + parts[2]));
            }
            if (!request.path.endsWith("/success")) {
                return StubServer.Response.json(Collections.singletonMap("url",
                        "http://" + request.headers.get("host") + "/orders/" + parts[2] + "/pay"));
            }
            if (!"paid".equals(order.get("status"))) {
                return StubServer.Response.json(402, Collections.singletonMap("error", "invoice not paid"));
            }
            profiles.getOrDefault(account, new LinkedHashMap<>()).put("is_subscription_active", true);
            return StubServer.Response.json(Collections.emptyMap());
        }
        Object item = null;
        if ("plans".equals(parts[1])) {
            synchronized (plans) {
                for (Map<String, Object> plan : plans) {
                    Object payload = plan.get("android_payload");
                    Object payloadOrder = payload instanceof Map ? ((Map<String, Object>) payload).get("order") : null;
                    if (parts[2].equals(String.valueOf(plan.get("id"))) || parts[2].equals(String.valueOf(payloadOrder))) item = plan.get("slug");
                }
            }
        } else {
            Object plan = profiles.getOrDefault(account, Collections.emptyMap()).get("plan");
            Object overlimits = plan instanceof Map ? ((Map<String, Object>) plan).get("overlimits") : null;
            for (Object id : overlimits instanceof List ? (List<Object>) overlimits : Collections.emptyList()) {
                if (parts[2].equals(String.valueOf(id))) item = "overlimit " + id;
            }
        }
        if (item == null) return StubServer.Response.json(404, Collections.singletonMap("error", "no " + parts[1] + " " + parts[2]));
        long number = orderNumbers.incrementAndGet();
        boolean sber = "sber".equals(parts[3]);
        String id = sber ? "inv-" + number : String.valueOf(number);
        Map<String, Object> made = new LinkedHashMap<>();
        made.put("id", id);
        made.put("account", account);
        made.put("item", item);
        made.put("status", "unpaid");
        orders.put(id, made);
        return StubServer.Response.json(sber ? Collections.singletonMap("invoice_id", id) : Collections.singletonMap("order_id", number));
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
