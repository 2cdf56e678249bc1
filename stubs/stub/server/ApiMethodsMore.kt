// Stand-in for the rest of the outside API methods host (ApiMethods hands itself over at its start): the mini apps'
// methods (apps.*, their device permissions, friends list, requests, leaderboards, secret hash, menu and subscriptions),
// communities (groups.*), the user's e-mail and phone for a mini app, the remaining auth.* token methods and the owner
// photo upload (/upload/photo). Each answers from the request and the state kept here, in memory; a missing or unknown
// id is error 100, as ApiMethods' methods answer it. Subscriptions exist only once paid (ApiMethods' votes).
package stub.server

import stub.server.ApiMethods.Account
import stub.server.ApiMethods.ApiError
import stub.server.ApiMethods.map
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ApiMethodsMore(private val api: ApiMethods) {
    /** The mini apps the host knows (apps.get), by id. */
    val apps = ConcurrentHashMap<Long, Map<String, Any>>()
    /** The communities, by id; members are "account:group". */
    val groups = ConcurrentHashMap<Long, Map<String, Any>>()
    val members: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Each account's friends' ids. */
    val friends = ConcurrentHashMap<Long, MutableSet<Long>>()
    /** "account:app:permission" of each device permission the user granted an app (apps.setDevicePermissions). */
    val permissions: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** App requests and invitations sent: {"from", "to", "app_id", "type", "text", "key"}. */
    val requests = CopyOnWriteArrayList<Map<String, Any?>>()
    /** Each app's best results by user id (the user_result apps.getLeaderboardByApp is sent). */
    val scores = ConcurrentHashMap<Long, MutableMap<Long, Int>>()
    /** Paid subscriptions by "account:subscription id" (the order id); the item of each subscription order. */
    val subscriptions = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    private val orderItems = ConcurrentHashMap<Long, String>()
    /** "menu:account:app" of the apps in the user's menu, "action:account:app" of the actions shown. */
    private val marks: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Super app tokens (auth.getContinuationForService) and uploaded photos. */
    private val superappTokens = ConcurrentHashMap<String, Long>()
    private val photos = ConcurrentHashMap<String, ByteArray>()
    @Volatile private var baseUrl = ""

    fun addApp(id: Long, title: String, webviewUrl: String) {
        apps[id] = map("id", id, "title", title, "type", "mini_app", "webview_url", webviewUrl, "is_installed", true)
    }

    fun addGroup(id: Long, name: String) {
        groups[id] = map("id", id, "name", name, "screen_name", "club$id", "photo_100", "", "is_closed", 0)
    }

    fun befriend(a: Account, b: Account) {
        friends.getOrPut(a.id) { ConcurrentHashMap.newKeySet() }.add(b.id)
        friends.getOrPut(b.id) { ConcurrentHashMap.newKeySet() }.add(a.id)
    }

    init {
        method("apps.get") { _, p -> map("count", 1, "items", listOf(app(p, "app_id"))) }
        // The app's page address with its launch parameters, and the link's fragment.
        method("apps.getEmbeddedUrl") { c, p ->
            val app = app(p, "app_id")
            val url = p["url"].orEmpty()
            val view = "${app["webview_url"]}?vk_app_id=${app["id"]}&vk_user_id=${c?.id ?: 0}&vk_ref=${p["ref"].orEmpty()}"
            map("view_url", view + url.substringAfter('#', "").let { if (it.isEmpty()) "" else "#$it" }, "original_url", url)
        }
        method("apps.getAppLaunchParams") { c, p ->
            val app = app(p, "mini_app_id")
            map("vk_app_id", app["id"], "vk_user_id", ApiMethods.need(c).id, "vk_ref", p["referer"].orEmpty(),
                "vk_group_id", p["group_id"] ?: 0, "sign", sign(app["id"], c.id, p["referer"], p["group_id"]))
        }
        method("apps.getDevicePermissions") { c, p ->
            val key = "${ApiMethods.need(c).id}:${id(p, "app_id")}:"
            map("permissions", permissions.filter { it.startsWith(key) }.map { it.removePrefix(key) },
                "vk_connect_permissions", listOf<Any>(), "terms", "", "privacy_policy", "")
        }
        method("apps.setDevicePermissions") { c, p ->
            permissions += "${ApiMethods.need(c).id}:${id(p, "app_id")}:${param(p, "permission")}"
            1
        }
        method("apps.checkAllowedScopes") { c, p ->
            val key = "${ApiMethods.need(c).id}:${id(p, "app_id")}:"
            param(p, "scopes").split(",").map { map("scope", it, "allowed", "$key$it" in permissions) }
        }
        // The user's e-mail (an e-mail login, else the first e-mail card) and phone (a phone login, else the first
        // phone card), signed for the page's request; a user without one is refused.
        method("account.getEmail") { c, p ->
            val email = emailOf(ApiMethods.need(c)) ?: throw ApiError(ApiMethods.ACCESS_DENIED, "The user has no e-mail")
            map("email", email, "sign", sign(c.id, email, p["request_id"]))
        }
        method("account.getPhoneNumber") { c, p ->
            val phone = phoneOf(ApiMethods.need(c)) ?: throw ApiError(ApiMethods.ACCESS_DENIED, "The user has no phone")
            map("phone_number", phone, "sign", sign(c.id, phone, p["request_id"]))
        }
        // The user's friends to invite, found by name.
        method("apps.getFriendsList") { c, p ->
            id(p, "app_id")
            val query = p["query"].orEmpty().lowercase()
            val found = friends[ApiMethods.need(c).id].orEmpty().mapNotNull { api.accounts[it] }.sortedBy { it.id }
                .filter { "${it.firstName} ${it.lastName}".lowercase().contains(query) }
            map("count", found.size, "items", found.drop(p["offset"]?.toIntOrNull() ?: 0).take(p["count"]?.toIntOrNull() ?: 20).map { ApiMethods.user(it) })
        }
        method("apps.sendRequest") { c, p ->
            requests += map("from", ApiMethods.need(c).id, "to", account(p["user_id"]).id, "app_id", id(p, "app_id"),
                "type", p["type"], "text", p["text"], "key", p["key"])
            1
        }
        method("execute.appsSendRequests") { c, p ->
            val to = param(p, "user_ids").split(",").map { account(it) }
            to.forEach { requests += map("from", ApiMethods.need(c).id, "to", it.id, "app_id", id(p, "app_id"), "type", "invite", "key", p["request_key"]) }
            1
        }
        // The user's result is kept when it is their best; the board is the user's and friends' (global=1: all players').
        method("apps.getLeaderboardByApp") { c, p ->
            val user = ApiMethods.need(c).id
            val board = scores.getOrPut(id(p, "app_id")) { ConcurrentHashMap() }
            p["user_result"]?.toIntOrNull()?.takeIf { it > 0 }?.let { board.merge(user, it) { a, b -> maxOf(a, b) } }
            val players = board.entries.filter { p["global"] == "1" || it.key == user || it.key in friends[user].orEmpty() }
                .sortedByDescending { it.value }
            map("items", players.map { map("user_id", it.key, "points", it.value) },
                "profiles", players.mapNotNull { api.accounts[it.key] }.map { ApiMethods.user(it) })
        }
        method("apps.getSecretHash") { c, p ->
            val ts = System.currentTimeMillis() / 1000
            map("sign", sign(id(p, "app_id"), ApiMethods.need(c).id, p["request_id"], ts), "ts", ts, "request_id", p["request_id"].orEmpty(), "edu_sign", "")
        }
        // The apps menu: apps.addToMenu puts an app in; its action suggestion shows until the app is in or it was shown.
        val addToMenu = api.method("apps.addToMenu")
        method("apps.addToMenu") { c, p -> addToMenu.call(c, p).also { if (it == 1) marks += "menu:${c.id}:${p["app_id"]}" } }
        method("apps.removeFromMenu") { c, p -> if (marks.remove("menu:${ApiMethods.need(c).id}:${id(p, "app_id")}")) 1 else 0 }
        method("apps.getActionMenuApps") { c, p ->
            val user = ApiMethods.need(c).id
            map("title", "", "items", apps.values.filter { "menu:$user:${it["id"]}" in marks && it["id"] != id(p, "app_id") }.map { map("app", it) })
        }
        method("apps.needToShowAction") { c, p ->
            val key = "${ApiMethods.need(c).id}:${app(p, "app_id")["id"]}"
            val show = "menu:$key" !in marks && "action:$key" !in marks
            map("need_to_show_on_start", show, "type", if (show) "add_to_main_screen" else "none")
        }
        method("apps.setActionShown") { c, p ->
            marks += "action:${ApiMethods.need(c).id}:${app(p, "app_id")["id"]}"
            1
        }
        // An app removed or uninstalled leaves the user's menu and loses its permissions.
        for ((name, key) in listOf("apps.remove" to "id", "apps.uninstall" to "app_id")) {
            method(name) { c, p ->
                val user = ApiMethods.need(c).id
                val appId = app(p, key)["id"]
                marks.remove("menu:$user:$appId")
                permissions.removeIf { it.startsWith("$user:$appId:") }
                1
            }
        }
        method("apps.confirmPolicy") { c, p -> app(p, "app_id").let { ApiMethods.need(c); 1 } }
        // The communities an app may be added to: the stand-in accounts run none (as groups.get answers).
        method("apps.getGroupsList") { c, p -> app(p, "app_id").let { ApiMethods.need(c); map("count", 0, "items", listOf<Any>()) } }
        method("appWidgets.getWidgetPreview") { _, p -> map("group_id", group(p)["id"], "type", param(p, "type"), "code", p["code"].orEmpty()) }
        method("groups.getById") { c, p -> listOf(group(p) + ("is_member" to if (c != null && "${c.id}:${group(p)["id"]}" in members) 1 else 0)) }
        method("groups.isMember") { c, p -> if ("${p["user_id"] ?: ApiMethods.need(c).id}:${group(p)["id"]}" in members) 1 else 0 }
        method("groups.join") { c, p -> members.add("${ApiMethods.need(c).id}:${group(p)["id"]}").let { 1 } }
        method("groups.leave") { c, p -> members.remove("${ApiMethods.need(c).id}:${group(p)["id"]}").let { 1 } }
        // A name: an app (app<id>), a community (club<id>) or a user (id<id>) that exists; another finds nothing.
        method("utils.resolveScreenName") { _, p ->
            val name = param(p, "screen_name")
            val id = name.dropWhile { it.isLetter() }.toLongOrNull() ?: -1
            val type = when (name.takeWhile { it.isLetter() }) {
                "app" -> "application".takeIf { apps.containsKey(id) }
                "club" -> "group".takeIf { groups.containsKey(id) }
                "id" -> "user".takeIf { id in api.accounts }
                else -> null
            }
            if (type == null) listOf<Any>() else map("type", type, "object_id", id)
        }
        // A subscription paid with the user's votes (orders.confirmSubscription) is the user's until cancelled.
        val create = api.method("orders.createSubscription")
        method("orders.createSubscription") { c, p ->
            create.call(c, p).also { orderItems[((it as Map<*, *>)["order_id"] as Number).toLong()] = p["item_id"].orEmpty() }
        }
        val confirm = api.method("orders.confirmSubscription")
        method("orders.confirmSubscription") { c, p ->
            confirm.call(c, p).also {
                val id = id(p, "order_id")
                val now = System.currentTimeMillis() / 1000
                if (it == 1) subscriptions["${c.id}:$id"] = HashMap(map("id", id, "item_id", orderItems[id], "title", orderItems[id],
                    "app_id", p["app_id"]?.toLong(), "status", "active", "price", 10, "period", 30, "create_time", now, "expire_time", now + 30 * 86400))
            }
        }
        method("orders.getUserSubscription") { c, p -> subscription(c, p) }
        method("orders.cancelUserSubscription") { c, p ->
            subscription(c, p).let { it["status"] = "cancelled"; it["cancel_reason"] = "user_decision" }
            1
        }
        // The token methods: a user's token (or a silent token, which is one) extended with the password; a super app
        // token names the account of the session that asked for it.
        method("auth.extendPartialToken") { _, p ->
            map("access_token", api.issueToken(withPassword(p, "partial_token")), "expires_in", 0)
        }
        method("auth.extendSilentToken") { _, p ->
            val account = withPassword(p, "token")
            val providers = p["for_providers"].orEmpty().split(",").filter { it.isNotEmpty() }
            map("token", api.issueToken(account), "uuid", param(p, "uuid"), "expire_time", 0,
                "access_tokens", providers.map { api.issueToken(account) }, "provider_types", providers)
        }
        method("auth.getCredentialsForService") { c, _ ->
            if (c == null) listOf<Any>() else listOf(map("token", api.issueToken(c), "first_name", c.firstName, "last_name", c.lastName,
                "photo_200", c.photo, "weight", 1, "user_hash", sign(c.id)))
        }
        method("auth.getContinuationForService") { c, p ->
            val id = c?.id ?: api.passwordSids[param(p, "sid")] ?: throw invalid("sid")
            val token = "sat-" + UUID.randomUUID()
            superappTokens[token] = id
            map("superapp_token", token)
        }
        method("auth.validateSuperappToken") { _, p ->
            val token = param(p, "super_app_token")
            val account = superappTokens[token]?.let { api.accounts[it] } ?: api.accountOf(token) ?: throw invalid("super_app_token")
            val sid = "sat-sid-" + UUID.randomUUID()
            api.passwordSids[sid] = account.id
            map("sid", sid, "need_password", account.password != null)
        }
        // A user with a phone needs no validation (status 4, skip); one without is asked for it (status 0, with a check's sid).
        method("auth.validatePhoneCheck") { c, _ ->
            if (phoneOf(ApiMethods.need(c)) != null) map("status", 4) else map("status", 0, "sid", "check-" + UUID.randomUUID())
        }
        // The owner photo: the upload URL on this server, then the uploaded photo saved with its hash as the user's.
        method("photos.getOwnerPhotoUploadServer") { c, _ -> map("upload_url", "$baseUrl/upload/photo?owner_id=${ApiMethods.need(c).id}") }
        method("photos.saveOwnerPhoto") { c, p ->
            val photo = param(p, "photo")
            if (!photos.containsKey(photo) || sign(photo) != p["hash"]) throw invalid("hash")
            ApiMethods.need(c).photo = "$baseUrl/upload/photo/$photo"
            map("photo_src", c.photo)
        }
    }

    fun registerOn(server: StubServer) {
        baseUrl = server.baseUrl()
        server.register("/upload/photo", { request ->
            val key = request.path.removePrefix("/upload/photo").removePrefix("/")
            if (request.method == "POST") {
                val photo = UUID.randomUUID().toString()
                photos[photo] = request.body
                StubServer.Response.json(map("server", "1", "photo", photo, "hash", sign(photo)))
            } else photos[key]?.let { StubServer.Response(200, "image/jpeg", it) } ?: StubServer.Response.notFound(request.path)
        })
    }

    private fun method(name: String, method: ApiMethods.Method) = api.method(name, method)

    private fun invalid(key: String) = ApiError(ApiMethods.PARAM_ERROR, "One of the parameters specified was missing or invalid: $key")

    private fun param(p: Map<String, String>, key: String): String = p[key]?.takeIf { it.isNotEmpty() } ?: throw invalid(key)

    private fun id(p: Map<String, String>, key: String): Long = param(p, key).toLongOrNull() ?: throw invalid(key)

    private fun app(p: Map<String, String>, key: String) = apps[id(p, key)] ?: throw invalid(key)

    private fun group(p: Map<String, String>) = groups[id(p, "group_id")] ?: throw invalid("group_id")

    private fun account(id: String?) = id?.trim()?.toLongOrNull()?.let { api.accounts[it] } ?: throw invalid("user_id")

    private fun subscription(c: Account?, p: Map<String, String>) =
        subscriptions["${ApiMethods.need(c).id}:${id(p, "subscription_id")}"] ?: throw invalid("subscription_id")

    /** The account of the token sent under [key], once the password sent matches its own. */
    private fun withPassword(p: Map<String, String>, key: String): Account {
        val account = api.accountOf(param(p, key)) ?: throw invalid(key)
        if (account.password == null || account.password != p["password"]) throw ApiError(ApiMethods.WRONG_PASSWORD, "Incorrect password")
        return account
    }

    private fun emailOf(account: Account) = account.login.takeIf { '@' in it } ?: account.emails.firstOrNull()?.get("email")?.toString()

    private fun phoneOf(account: Account) =
        account.login.takeIf { it.matches(Regex("\\+?\\d{5,}")) } ?: account.phones.firstOrNull()?.get("phone")?.toString()

    /** A signature of the values, as the host signs what it hands a page. */
    private fun sign(vararg values: Any?) =
        MessageDigest.getInstance("SHA-256").digest(values.joinToString("|").toByteArray()).joinToString("") { "%02x".format(it) }
}
