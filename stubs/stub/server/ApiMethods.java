// Stand-in for the outside API methods host (the com.vk API client's server) and its plain sign-in:
// accounts, tokens and app scopes kept in memory. Answers {"response": ...} or
// {"error": {"error_code", "error_msg", "request_params"}} like the client expects.
// Paths: /method/NAME (a user token or an anonymous token is required, but for auth.validatePhone, auth.validatePhoneConfirm, auth.validateAccount, auth.validateLogin, auth.getSilentAuthProviders and auth.signup), /token (password, provider-code or confirmed phone check sign-in),
// /get_anonym_token, /get_config. Other methods can be added with method(name, body).
package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class ApiMethods {
    /** An API method: gets the caller's account (null with an anonymous token) and the fields. */
    public interface Method {
        Object call(Account caller, Map<String, String> params) throws ApiError;
    }

    /** An error answer. */
    public static final class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final class Account {
        public final long id;
        public final String login;
        /** Null: the account was made without a password (a confirmed phone check alone signs it in). */
        public final String password;
        public String firstName;
        public String lastName;
        public String photo = "";
        public String country = "RU";
        /** Set: a password sign-in also needs a code sent to this phone (answered as need_validation), unless it names a confirmed check's sid. */
        public String phoneMask;
        /** Set: the login's phone is to be confirmed before its password (auth.validateLogin answers need_phone_confirm). */
        public String confirmPhoneMask;
        /** The identity cards a mini app may ask for (identity.getCard): each {"id", "label", and the card's value}. */
        public final List<Map<String, Object>> phones = new ArrayList<>();
        public final List<Map<String, Object>> emails = new ArrayList<>();
        public final List<Map<String, Object>> addresses = new ArrayList<>();
        /** The votes a mini app's order is paid with: none unless a test's own call grants some. */
        public int votes;

        Account(long id, String login, String password, String firstName, String lastName) {
            this.id = id;
            this.login = login;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    public static final int UNKNOWN_METHOD = 3;
    public static final int AUTH_FAILED = 5;
    public static final int ACCESS_DENIED = 15;
    public static final int PARAM_ERROR = 100;
    public static final int WRONG_PASSWORD = 104;
    public static final int WRONG_CODE = 1110;

    private final Map<String, Method> methods = new ConcurrentHashMap<>();
    final Map<Long, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, Boolean> anonymousTokens = new ConcurrentHashMap<>();
    private final Map<String, Long> exchangeTokens = new ConcurrentHashMap<>();
    /** Codes an outside provider gave ("oauth_code" at /token): the account each signs in, or the error it is refused with. */
    private final Map<String, Long> providerCodes = new ConcurrentHashMap<>();
    private final Map<String, String> providerRefusals = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    /** The codes "sent by SMS": a phone check's by its sid, an access check's by "account-" + id. */
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** The phone of each phone check (auth.validatePhone), by its sid. */
    private final Map<String, String> checkPhones = new ConcurrentHashMap<>();
    /** "phone:sid" of each phone check whose code was confirmed: a sign-in of that login that needs a code passes once with the sid. */
    private final java.util.Set<String> confirmedChecks = ConcurrentHashMap.newKeySet();
    /** Sids handed out for a password sign-in of one account (as auth.validateSuperappToken gives): the account each names at /token. */
    public final Map<String, Long> passwordSids = new ConcurrentHashMap<>();
    private volatile String lastCode;
    /** The confirm hash of each created order (orders.createOrder), by order id. */
    private final Map<Long, String> orderHashes = new ConcurrentHashMap<>();
    /** The price in votes of each created order, by order id. */
    private final Map<Long, Integer> orderPrices = new ConcurrentHashMap<>();
    /** "account:group" of each community allowed to write to the user (messages.allowMessagesFromGroup). */
    private final java.util.Set<String> allowedGroups = ConcurrentHashMap.newKeySet();
    /** The apps trusted to offer their accounts for silent sign-in (auth.getSilentAuthProviders): each {"pkg", "sha256", "weight"}. */
    public final List<Map<String, Object>> silentAuthProviders = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The "events" JSON of each stat call that arrived (statEvents.addSAKMobile, statEvents.addSAKMobileAnonymously). */
    public final List<String> statEvents = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Methods that ask for a captcha first (error 14 with a captcha_sid and captcha_img); sent again with that sid and a key, they run. */
    public final java.util.Set<String> captchaMethods = ConcurrentHashMap.newKeySet();

    /** The rest of the methods (mini apps, communities, ...) and their state. */
    public final ApiMethodsMore more;

    ApiMethods() {
        addAccount("user", "password", "Test", "User");
        method("users.get", (caller, p) -> {
            List<Object> list = new ArrayList<>();
            String ids = p.get("user_ids");
            if (ids == null || ids.isEmpty()) {
                list.add(user(need(caller)));
            } else {
                for (String id : ids.split(",")) {
                    Account account = accounts.get(parseId(id.trim()));
                    if (account != null) {
                        list.add(user(account));
                    }
                }
            }
            return list;
        });
        // People search: the accounts each word of q begins a name of (first or last), in id order, a page of count from offset.
        method("users.search", (caller, p) -> {
            need(caller);
            List<Object> found = new ArrayList<>();
            for (Account account : new java.util.TreeMap<>(accounts).values()) {
                String[] names = (account.firstName + " " + account.lastName).toLowerCase().split(" ");
                if (java.util.Arrays.stream(p.getOrDefault("q", "").toLowerCase().split("\\s+"))
                        .allMatch(word -> java.util.Arrays.stream(names).anyMatch(name -> name.startsWith(word)))) {
                    found.add(user(account));
                }
            }
            int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
            int count = Integer.parseInt(p.getOrDefault("count", "20"));
            return map("count", found.size(), "items", found.subList(Math.min(offset, found.size()), Math.min(offset + count, found.size())));
        });
        // The stat events that arrive: the "events" JSON of each call, kept in statEvents.
        for (String name : List.of("statEvents.addSAKMobile", "statEvents.addSAKMobileAnonymously")) {
            method(name, (caller, p) -> {
                if (p.get("events") == null) {
                    throw new ApiError(PARAM_ERROR, "One of the parameters specified was missing or invalid: events is undefined");
                }
                statEvents.add(p.get("events"));
                return 1;
            });
        }
        method("account.getInfo", (caller, p) -> map("country", need(caller).country));
        method("identity.getCard", (caller, p) -> {
            Account account = need(caller);
            return map("phones", account.phones, "emails", account.emails, "addresses", account.addresses);
        });
        // The cards' labels, and the changes of the caller's cards: identity.add|edit|delete + Phone|Email|Address.
        method("identity.getLabels", (caller, p) -> List.of(map("id", 1, "name", "Home"), map("id", 2, "name", "Work")));
        for (String type : List.of("Phone", "Email", "Address")) {
            method("identity.add" + type, (caller, p) -> {
                Map<String, Object> card = card(p, (int) nextId.getAndIncrement());
                identityCards(need(caller), type).add(card);
                return 1;
            });
            method("identity.edit" + type, (caller, p) -> {
                List<Map<String, Object>> cards = identityCards(need(caller), type);
                cards.replaceAll(card -> String.valueOf(card.get("id")).equals(p.get("id")) ? card(p, Integer.parseInt(p.get("id"))) : card);
                return 1;
            });
            method("identity.delete" + type,
                    (caller, p) -> identityCards(need(caller), type).removeIf(card -> String.valueOf(card.get("id")).equals(p.get("id"))) ? 1 : 0);
        }
        method("account.getProfileShortInfo", (caller, p) -> {
            Account account = need(caller);
            return map("id", account.id, "first_name", account.firstName, "last_name", account.lastName,
                    "photo_200", account.photo);
        });
        method("auth.getExchangeToken", (caller, p) -> {
            Account account = need(caller);
            String token = "exchange-" + UUID.randomUUID();
            exchangeTokens.put(token, account.id);
            return map("token", token);
        });
        // Each exchange token's account, as the account carousel refreshes it.
        method("auth.getExchangeTokenInfo", (caller, p) -> {
            List<Object> list = new ArrayList<>();
            for (String token : String.valueOf(p.get("exchange_tokens")).split(",")) {
                Account account = exchangeTokens.containsKey(token) ? accounts.get(exchangeTokens.get(token)) : null;
                if (account != null) {
                    list.add(map("user", map("id", account.id, "first_name", account.firstName, "last_name", account.lastName,
                            "photo_200", account.photo), "hash", "hash-" + account.id));
                }
            }
            return list;
        });
        method("auth.logout", (caller, p) -> {
            Account account = need(caller);
            tokens.values().removeIf(id -> id == account.id);
            return 1;
        });
        // A refused password of the access check is an access error (15).
        method("account.checkPassword", (caller, p) -> {
            if (!need(caller).password.equals(p.get("password"))) {
                throw new ApiError(ACCESS_DENIED, "Incorrect password");
            }
            return 1;
        });
        method("auth.validatePhone", (caller, p) -> {
            String sid = "check-" + UUID.randomUUID();
            sendCode(sid);
            // A new code of a check keeps the phone of the check it replaces.
            String phone = p.get("phone") != null ? p.get("phone") : p.get("sid") != null ? checkPhones.get(p.get("sid")) : null;
            if (phone != null) {
                checkPhones.put(sid, phone);
            }
            return map("sid", sid, "validation_type", "sms");
        });
        // A known login: a phone goes on to a code check, an e-mail to the password; an unknown one to sign-up.
        method("auth.validateAccount", (caller, p) -> {
            String login = String.valueOf(p.get("login"));
            boolean known = false;
            for (Account candidate : accounts.values()) {
                known |= candidate.login.equals(login);
            }
            boolean isPhone = !login.contains("@");
            String flow = !known ? "need_registration" : isPhone ? "need_validation" : "need_password";
            return map("is_phone", isPhone, "is_email", !isPhone, "flow_name", flow, "sid", "account-" + UUID.randomUUID());
        });
        // A known login: its phone to confirm first (a phone check's sid and the masked phone), else its password.
        method("auth.validateLogin", (caller, p) -> {
            for (Account account : accounts.values()) {
                if (account.login.equals(p.get("login")) && account.confirmPhoneMask != null) {
                    String sid = "check-" + UUID.randomUUID();
                    checkPhones.put(sid, account.login);
                    return map("result", "need_phone_confirm", "sid", sid, "phone", account.confirmPhoneMask);
                }
            }
            return map("result", "need_password", "sid", "account-" + UUID.randomUUID());
        });
        // A confirmed phone that is the login of an account answers that account's profile (sign-up finds it); an account
        // without a password hides the password field, and its check's sid alone signs it in.
        method("auth.validatePhoneConfirm", (caller, p) -> {
            String sid = String.valueOf(p.get("sid"));
            checkCode(sid, p.get("code"));
            confirmedChecks.add(checkPhones.get(sid) + ":" + sid);
            for (Account account : accounts.values()) {
                if (account.login.equals(checkPhones.get(sid))) {
                    return map("sid", sid, "profile", map("first_name", account.firstName, "last_name", account.lastName,
                            "phone", account.login, "has_password", account.password != null),
                            "hide_password", account.password != null ? 0 : 1, "can_skip_password", account.password == null);
                }
            }
            return map("sid", sid);
        });
        // The e-mail code check of a sign-up: a new code under a new check sid, then its confirmation.
        method("auth.validateEmail", (caller, p) -> {
            String sid = "email-" + UUID.randomUUID();
            sendCode(sid);
            return map("sid", sid);
        });
        method("auth.validateEmailConfirm", (caller, p) -> {
            String sid = String.valueOf(p.get("sid"));
            checkCode(sid, p.get("code"));
            return map("sid", sid);
        });
        // Sign-up: a confirmed phone check's sid makes an account whose login is that phone, with the name and password
        // sent; the check's sid then signs it in once (at /token).
        method("auth.signup", (caller, p) -> {
            String phone = checkPhones.get(String.valueOf(p.get("sid")));
            if (phone == null || !confirmedChecks.contains(phone + ":" + p.get("sid"))) {
                throw new ApiError(PARAM_ERROR, "One of the parameters specified was missing or invalid: sid");
            }
            return map("mid", addAccount(phone, p.get("password"), p.get("first_name"), p.get("last_name")).id);
        });
        method("account.initPasswordCheck", (caller, p) -> {
            Account account = need(caller);
            if ("sms_code".equals(p.get("access_factor"))) {
                sendCode("account-" + account.id);
            }
            return map("access_factor", "password", "access_factor_2", "sms_code");
        });
        method("auth.checkAccess", (caller, p) -> {
            Account account = need(caller);
            checkCode("account-" + account.id, p.get("code"));
            return map("token", issueToken(account));
        });
        method("apps.getScopes", (caller, p) -> map("count", 2, "items", List.of(
                map("name", "friends", "title", "Friends"), map("name", "email", "title", "Email"))));
        method("auth.getAppScopes", (caller, p) -> map("items", List.of(
                map("name", "email", "title", "Email", "description", "your address"), map("name", "friends", "title", "Friends"))));
        method("orders.createOrder", (caller, p) -> {
            Account account = need(caller);
            long id = nextId.getAndIncrement();
            orderHashes.put(id, "hash-" + UUID.randomUUID());
            orderPrices.put(id, 1);
            return map("order_id", id, "item_id", p.get("item_id"), "status", "loaded", "confirm_hash", orderHashes.get(id),
                    "description", p.get("item_id"), "price", 1, "balance", account.votes);
        });
        method("orders.confirmOrder", (caller, p) -> pay(need(caller), p));
        // An app's goods item, its order (with a payment page) and the order's state: its payment not started, as
        // no payment is taken here (a test answers a paid state itself).
        method("goodsOrders.getItem", (caller, p) -> map("name", p.get("item_id"), "image", "", "amount", "1"));
        method("goodsOrders.createOrder", (caller, p) -> {
            need(caller);
            long id = nextId.getAndIncrement();
            return map("id", id, "url", "https://127.0.0.1/pay/" + id);
        });
        method("goodsOrders.getOrder", (caller, p) -> {
            need(caller);
            return map("state", 0, "pending_state", 0);
        });
        // A mini app added to the user's favourites (the apps menu): taken when it names the app.
        method("apps.addToMenu", (caller, p) -> {
            need(caller);
            return p.get("app_id") != null ? 1 : 0;
        });
        method("apps.sendPayload", (caller, p) -> {
            need(caller);
            return p.get("group_id") != null && p.get("payload") != null ? 1 : 0;
        });
        // The communities a user runs (groups.get with filter=admin): the stand-in accounts run none. An app added to a
        // community: taken when it names both.
        method("groups.get", (caller, p) -> {
            need(caller);
            return map("count", 0, "items", List.of());
        });
        method("apps.addToGroup", (caller, p) -> {
            need(caller);
            return p.get("app_id") != null && p.get("group_id") != null ? 1 : 0;
        });
        // A mini app's notifications turned on or off by the user: taken when the app is named.
        method("apps.allowNotifications", (caller, p) -> {
            need(caller);
            return p.get("app_id") != null ? 1 : 0;
        });
        method("apps.denyNotifications", (caller, p) -> {
            need(caller);
            return p.get("app_id") != null ? 1 : 0;
        });
        // A subscription order: made for the item at once, confirmed with its hash and paid like an order.
        method("orders.createSubscription", (caller, p) -> {
            Account account = need(caller);
            long id = p.get("order_id") != null ? parseId(p.get("order_id")) : nextId.getAndIncrement();
            orderHashes.putIfAbsent(id, "hash-" + UUID.randomUUID());
            orderPrices.put(id, 10);
            return map("order_id", id, "item_id", p.get("item_id"), "status", "loaded", "name", p.get("item_id"), "price", 10,
                    "balance", account.votes, "period", 30, "expire_time", 0, "confirm_hash", orderHashes.get(id));
        });
        // A subscription resumed: ordered again as the subscription's item, confirmed like a created one.
        method("orders.resumeSubscription", (caller, p) -> {
            Map<String, String> order = new LinkedHashMap<>(p);
            order.put("item_id", "subscription" + p.get("subscription_id"));
            return methods.get("orders.createSubscription").call(caller, order);
        });
        method("orders.confirmSubscription", (caller, p) -> pay(need(caller), p));
        // A mini app's pixel hits: taken when they name a pixel.
        method("ads.sendRetargetingPixel", (caller, p) -> p.get("pixel_code") != null ? 1 : 0);
        method("ads.sendConversionHit", (caller, p) -> p.get("pixel_code") != null ? 1 : 0);
        method("auth.getSilentAuthProviders", (caller, p) -> new ArrayList<>(silentAuthProviders));
        // A name passes when the first (or full) name, and a last name sent, are words of letters joined by a space, hyphen or apostrophe.
        method("utils.checkUserName", (caller, p) -> {
            String name = p.getOrDefault("first_name", p.getOrDefault("full_name", ""));
            String last = p.getOrDefault("last_name", "");
            String word = "\\p{L}+([ '-]\\p{L}+)*";
            return map("result", name.matches(word) && (last.isEmpty() || last.matches(word)) ? "ok" : "bad");
        });
        // A first name ending in "a" is guessed a woman's (1), any other a man's (2); none gives 0.
        method("utils.guessUserSex", (caller, p) -> {
            String name = p.getOrDefault("first_name", "");
            return map("sex", name.isEmpty() ? 0 : name.endsWith("a") ? 1 : 2);
        });
        // Which communities may write to which user (a mini app's allow-messages request); no intents left to confirm.
        method("messages.isMessagesFromGroupAllowed", (caller, p) ->
                map("is_allowed", allowedGroups.contains(need(caller).id + ":" + p.get("group_id")) ? 1 : 0));
        method("messages.allowMessagesFromGroup", (caller, p) -> {
            allowedGroups.add(need(caller).id + ":" + p.get("group_id"));
            return 1;
        });
        // The signed-in user's credentials for a mini app (its silent token request): a new token of the account, a new
        // uuid and the names the app may show; no ttl, as the stand-in's tokens do not run out.
        method("auth.getCredentialsForApp", (caller, p) -> {
            Account account = need(caller);
            return map("tokens", List.of(map("token", issueToken(account), "uuid", UUID.randomUUID().toString(),
                    "first_name", account.firstName, "last_name", account.lastName, "photo_200", account.photo)));
        });
        more = new ApiMethodsMore(this);
    }

    void registerOn(StubServer server) {
        more.registerOn(server);
        server.register("/method/", this::handleMethod);
        server.register("/token", this::handleToken);
        server.register("/oauth/token", this::handleToken);
        // The implicit grant of an app's token with scopes (a mini app's VKWebAppGetAuthToken): the signed-in user's
        // token names the account; the redirect to redirect_uri carries a new token (access_token_<id> for the community
        // of group_ids), or the refusal, in its fragment.
        server.register("/authorize", request -> {
            Long id = tokens.get(String.valueOf(request.param("access_token")));
            String fragment = id == null ? "error=access_denied&error_description=user+not+signed+in"
                    : "access_token" + (request.param("group_ids") == null ? "" : "_" + request.param("group_ids")) + "="
                    + issueToken(accounts.get(id)) + "&expires_in=0&user_id=" + id + "&scope="
                    + java.net.URLEncoder.encode(String.valueOf(request.param("scope")), java.nio.charset.StandardCharsets.UTF_8);
            StubServer.Response redirect = new StubServer.Response(302, "text/plain", new byte[0]);
            redirect.headers.put("Location", request.param("redirect_uri") + "#" + fragment);
            return redirect;
        });
        server.register("/get_anonym_token", request -> {
            String token = "anonym-" + UUID.randomUUID();
            anonymousTokens.put(token, Boolean.TRUE);
            return StubServer.Response.json(map("token", token, "expired_at",
                    System.currentTimeMillis() / 1000 + 86400));
        });
        // The app's sign-in config: the address template of its sign-in page (this server's /authorize for the app).
        server.register("/get_config", request -> StubServer.Response.json(
                map("user_visible_auth", server.baseUrl() + "/authorize?client_id=" + request.param("app_id"), "edu_auth_url", "")));
    }

    /** The method of that name, or null. */
    public Method method(String name) {
        return methods.get(name);
    }

    /** Adds or replaces a method. */
    public void method(String name, Method method) {
        methods.put(name, method);
    }

    public Account addAccount(String login, String password, String firstName, String lastName) {
        Account account = new Account(nextId.getAndIncrement(), login, password, firstName, lastName);
        accounts.put(account.id, account);
        return account;
    }

    /**
     * A provider's [code] signs [account] in; with a [refusal] the sign-in answers that error instead
     * ("oauth_already_bound", "esia_already_bound", "esia_account_not_confirmed"), until the sign-in
     * asks to remove the old link (force_remove_link=1).
     */
    public void providerCode(String code, Account account, String refusal) {
        providerCodes.put(code, account.id);
        if (refusal != null) {
            providerRefusals.put(code, refusal);
        }
    }

    /** Signs the account in and gives its token. */
    public String issueToken(Account account) {
        String token = "token-" + account.id + "-" + UUID.randomUUID();
        tokens.put(token, account.id);
        return token;
    }

    /** The code last sent (by SMS) for a phone or access check. */
    public String lastCode() {
        return lastCode;
    }

    /** Sends a new code for a check: a phone check by its sid, the access check of an account by "account-" + its id. */
    public String sendCode(String key) {
        String code = String.format("%06d", new java.util.Random().nextInt(1_000_000));
        sentCodes.put(key, code);
        lastCode = code;
        return code;
    }

    private void checkCode(String key, String code) throws ApiError {
        if (code == null || !code.equals(sentCodes.get(key))) {
            throw new ApiError(WRONG_CODE, "Incorrect code");
        }
        sentCodes.remove(key);
    }

    public Account accountOf(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    private StubServer.Response handleMethod(StubServer.Request request) {
        String name = request.path.substring("/method/".length());
        Map<String, String> params = request.params;
        try {
            Method method = methods.get(name);
            if (method == null) {
                throw new ApiError(UNKNOWN_METHOD, "Unknown method passed");
            }
            if (captchaMethods.contains(name) && (!("captcha-" + name).equals(params.get("captcha_sid")) || params.get("captcha_key") == null)) {
                return StubServer.Response.json(map("error", map("error_code", 14, "error_msg", "Captcha needed",
                        "captcha_sid", "captcha-" + name, "captcha_img", "http://127.0.0.1/captcha.png")));
            }
            String token = params.get("access_token");
            Account caller = accountOf(token);
            // The phone check, the trusted apps' list and the sign-up go out before sign-in, with no token.
            if (caller == null && !name.equals("auth.validatePhone") && !name.equals("auth.validatePhoneConfirm") && !name.equals("auth.validateAccount")
                && !name.equals("auth.validateLogin") && !name.equals("auth.getSilentAuthProviders") && !name.equals("auth.signup")) {
                String anonymous = params.get("anonymous_token");
                boolean anonymousOk = anonymous != null && anonymousTokens.containsKey(anonymous);
                if (!anonymousOk && !(token != null && anonymousTokens.containsKey(token))) {
                    throw new ApiError(AUTH_FAILED, "User authorization failed: "
                            + (token == null ? "no access_token passed." : "invalid access_token."));
                }
            }
            return StubServer.Response.json(map("response", method.call(caller, params)));
        } catch (ApiError e) {
            List<Object> echo = new ArrayList<>();
            echo.add(map("key", "method", "value", name));
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!entry.getKey().equals("access_token")) {
                    echo.add(map("key", entry.getKey(), "value", entry.getValue()));
                }
            }
            return StubServer.Response.json(map("error",
                    map("error_code", e.code, "error_msg", e.getMessage(), "request_params", echo)));
        }
    }

    /** Password sign-in: username and password (or an exchange token, or a confirmed phone check's sid) give an access token. */
    private StubServer.Response handleToken(StubServer.Request request) {
        Map<String, String> p = request.params;
        Account account = null;
        if (p.get("exchange_token") != null) {
            Long id = exchangeTokens.get(p.get("exchange_token"));
            account = id == null ? null : accounts.get(id);
        } else if (p.get("oauth_code") != null) {
            String refusal = providerRefusals.get(p.get("oauth_code"));
            if (refusal != null && !"1".equals(p.get("force_remove_link"))) {
                return StubServer.Response.json(401, map("error", refusal, "error_description", "The provider's profile is refused"));
            }
            Long id = providerCodes.get(p.get("oauth_code"));
            account = id == null ? null : accounts.get(id);
        } else if (p.get("username") == null && p.get("sid") != null) {
            // A sign-in that names only a confirmed phone check's sid: the account whose login that phone is.
            for (Account candidate : accounts.values()) {
                if (confirmedChecks.contains(candidate.login + ":" + p.get("sid"))) {
                    account = candidate;
                }
            }
        } else if (p.get("sid") != null && passwordSids.containsKey(p.get("sid"))) {
            Account candidate = accounts.get(passwordSids.get(p.get("sid")));
            account = candidate != null && candidate.password != null && candidate.password.equals(p.get("password")) ? candidate : null;
        } else {
            for (Account candidate : accounts.values()) {
                if (candidate.login.equals(p.get("username")) && candidate.password != null && candidate.password.equals(p.get("password"))) {
                    account = candidate;
                }
            }
        }
        if (account == null) {
            return StubServer.Response.json(401, map("error", "invalid_client",
                    "error_description", "Username or password is incorrect"));
        }
        boolean codeConfirmed = confirmedChecks.remove(account.login + ":" + p.get("sid"));
        if (account.phoneMask != null && p.get("exchange_token") == null && p.get("oauth_code") == null && !codeConfirmed) {
            // The phone check of the validation sid asks for the login's code.
            checkPhones.put("2fa-" + account.id, account.login);
            return StubServer.Response.json(401, map("error", "need_validation", "error_description", "Code sent",
                    "validation_sid", "2fa-" + account.id, "phone_mask", account.phoneMask));
        }
        return StubServer.Response.json(map("access_token", issueToken(account), "expires_in", 0,
                "user_id", account.id));
    }

    static Account need(Account caller) throws ApiError {
        if (caller == null) {
            throw new ApiError(AUTH_FAILED, "User authorization failed: a user token is needed.");
        }
        return caller;
    }

    /** An order confirmed with its hash is paid from the account's votes (1); it is refused (0) when they fall short of its price. */
    private synchronized int pay(Account account, Map<String, String> p) throws ApiError {
        long id = parseId(p.get("order_id"));
        Integer price = orderPrices.get(id);
        if (p.get("confirm_hash") == null || !p.get("confirm_hash").equals(orderHashes.get(id)) || price == null || account.votes < price) {
            return 0;
        }
        account.votes -= price;
        return 1;
    }

    private static long parseId(String id) throws ApiError {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            throw new ApiError(PARAM_ERROR, "One of the parameters specified was missing or invalid: user_ids");
        }
    }

    static Map<String, Object> user(Account account) {
        return map("id", account.id, "first_name", account.firstName, "last_name", account.lastName,
                "photo_100", account.photo);
    }

    /** A map of alternating keys and values, in order. */
    private static List<Map<String, Object>> identityCards(Account account, String type) {
        return type.equals("Phone") ? account.phones : type.equals("Email") ? account.emails : account.addresses;
    }

    /** A card as identity.getCard gives it: its id, its label and the fields it was sent with. */
    private static Map<String, Object> card(Map<String, String> p, int id) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", id);
        for (String key : List.of("phone", "email", "specified_address", "country_id", "city_id", "postal_code")) {
            if (p.get(key) != null) {
                card.put(key, p.get(key));
            }
        }
        if (p.get("specified_address") != null) {
            card.put("full_address", p.get("specified_address"));
        }
        String labelId = p.get("label_id");
        if (labelId != null || p.get("label_name") != null) {
            card.put("label", map("id", labelId != null ? Integer.parseInt(labelId) : 0,
                    "name", labelId == null ? p.get("label_name") : labelId.equals("1") ? "Home" : "Work"));
        }
        return card;
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return Collections.unmodifiableMap(map);
    }
}
