/*
 * Signs a user in through an OAuth2 login page, keeps the resulting access token and user profile
 * encrypted on disk, and refreshes the token when it nears expiry. A login goes from login through
 * LoginCallbackProxy, which stores the token and fetches the profile, to UserInfoCallback, which
 * stores the user, reports it through the transfer manager and hands credentials to the caller.
 * Token refreshes share one network request: callers queue in pendingConsumers and
 * notifyPendingCallbacks answers all of them. A failed refresh, unless caused by a missing
 * connection, clears both stored files and tells the external logout listener, either at once or
 * once one is registered.
 */
package games.my.mrgs.authentication.mygames.internal

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import androidx.compose.foundation.text.m_2
import app.auth.mrgs.AccessTokenUrl
import app.auth.mrgs.RefreshTokenUrl
import app.auth.mrgs.send
import app.tornerio.core.MrgsUtils as CoreUtils
import registry.ComponentRegistry
import app.ui.util.ErrorFactory
import games.my.mrgs.MRGSDevice
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGSLog
import games.my.mrgs.MRGSMap
import games.my.mrgs.MRGService
import games.my.mrgs.authentication.MRGSAccessToken
import games.my.mrgs.authentication.MRGSAuthentication
import games.my.mrgs.authentication.MRGSAuthenticationError
import games.my.mrgs.authentication.MRGSAvatarCallback
import games.my.mrgs.authentication.MRGSCredentials
import games.my.mrgs.authentication.MRGSLoginCallback
import games.my.mrgs.authentication.MRGSMyGamesAuthParams
import games.my.mrgs.authentication.MRGSUser
import games.my.mrgs.authentication.internal.AccessTokenStorage
import games.my.mrgs.authentication.internal.AuthConstants
import games.my.mrgs.authentication.internal.AuthUser
import games.my.mrgs.authentication.internal.BrowserUtils
import games.my.mrgs.authentication.internal.CredentialsImpl
import games.my.mrgs.authentication.internal.MyGamesAuthState
import games.my.mrgs.authentication.mygames.MRGSMyGames
import games.my.mrgs.authentication.mygames.internal.ui.MyGamesLoginController
import games.my.mrgs.internal.MRGSRestClient
import games.my.mrgs.internal.MRGSTransferManager
import games.my.mrgs.utils.optional.BiConsumer
import java.util.Locale
import app.optional.Optional
import org.json.JSONArray
import org.json.JSONObject
import settings.SocialSettings
import executor.BackgroundExecutor
import storage.FileUtils
import storage.ParcelUtils as ParcelHelper

/**
 * Construction reads the saved user and token files and may start a network refresh, so creating
 * an instance does disk work and can begin background work.
 */
class MyGamesImpl(private val appId: String, key: String, private val authParams: MRGSMyGamesAuthParams) : MRGSMyGames() {

    /**
     * Consumers waiting on the refresh request in flight. Access is guarded by locking on the list
     * itself, and the list being non-empty is what marks a refresh as running.
     */
    private val pendingConsumers = arrayListOf<BiConsumer<MRGSAccessToken, MRGSError>>()

    /**
     * Only its key is used here, as the AES key for the user file written by saveUser.
     */
    private val userStorage: MyGamesUser = MyGamesUser(key)
    /**
     * Supplies the token restored in init, and its key encrypts the token file written by
     * saveAccessToken.
     */
    private val accessTokenStorage: AccessTokenStorage = AccessTokenStorage(key)
    /**
     * Set in init, by saveUser, by logout and by a failed refresh; getCurrentUser reads it only
     * together with isLoggedIn.
     */
    private var currentUser: Optional<MRGSUser>
    /**
     * Passed unchanged to both login screens; null means no primary network was set.
     */
    private var primaryNetwork: String? = null
    /**
     * setExcludedNetworks turns null into an empty list, so the login screens never receive null.
     */
    private var excludedNetworks: List<String> = emptyList()

    /**
     * Read by languageCode; while false, no language is sent to the login page.
     */
    private var localisationEnabled: Boolean = false
    /**
     * When true, login always uses the WebView screen, even if a Custom Tabs browser is available.
     */
    private var hideBrandOccurrences = false
    private var ignoreCachedSession: Boolean = false
    private var externalLogoutListener: MRGSAuthentication.ExternalLogoutListener? = null
    /**
     * Set when a failed refresh ends the session while no external logout listener is registered;
     * setOnExternalLogoutListener delivers it to the next listener and then clears it.
     */
    private var logoutPending: Boolean = false
    /**
     * Readable from outside but written only here; isLoggedIn depends on it.
     */
    var accessToken: MRGSAccessToken? = null
        private set

    /**
     * The order matters: the user is loaded first, then the token, then a refresh may start, and
     * only after that is the shared auth state marked as initialized.
     */
    init {
        // load saved user info
        val userBytes = FileUtils.readBytes(MyGamesUser.getStorageFile())
        currentUser = if (userBytes == null) {
            Optional.EMPTY as Optional<MRGSUser>
        } else {
            // The key string's bytes serve as the AES key. If decryption yields null, the error is
            // logged and the provider starts with no user.
            val decoded = CoreUtils.decryptAesSafe(userBytes, key.toByteArray(), false)
            if (decoded == null) {
                MRGSLog.error("UserStorage can not decode user")
                Optional.EMPTY as Optional<MRGSUser>
            } else {
                try {
                    // The decrypted bytes are a marshalled AuthUser parcel, the same layout
                    // saveUser writes with writeToParcel. Any failure while unmarshalling is
                    // logged and leaves no user.
                    Optional.ofNullable(MyGamesUser.fromAuthUser(ParcelHelper.unmarshall(decoded, AuthUser.CREATOR)))
                } catch (e: Exception) {
                    MRGSLog.error(e)
                    Optional.EMPTY as Optional<MRGSUser>
                }
            }
        }

        // load access token
        accessToken = accessTokenStorage.restoreToken(socialId)

        // refresh access token if needed
        if (isLoggedIn) {
            // The result is ignored. This only renews a token that is close to expiry so later
            // calls find it fresh; a token far from expiry returns at once without a request.
            refreshAccessToken(BiConsumer { _, _ -> })
        }
        ComponentRegistry.get(MyGamesAuthState::class.java).initialized = true
    }

    override fun getSocialId(): String {
        MRGSLog.function()
        return "mygames"
    }

    override fun isLoggedIn(): Boolean {
        MRGSLog.function()
        val token = accessToken
        // A stored token object is not enough on its own: its accessToken string must also fail
        // the m_2.h check.
        return token != null && !m_2.h(token.accessToken)
    }

    override fun getAccessToken(callback: BiConsumer<MRGSAccessToken, MRGSError>?) {
        MRGSLog.function()
        // A null callback throws, because there is nowhere else to report the error.
        if (callback == null) {
            throw NullPointerException("callback cannot be null.")
        }
        // The callback runs on the calling thread when the token is absent or still fresh.
        // Otherwise it is posted through BackgroundExecutor after the refresh finishes.
        refreshAccessToken(callback)
    }

    override fun getCurrentUser(callback: MRGSAuthentication.UserCallback) {
        MRGSLog.function()
        // Both a token and a loaded or saved profile are required. A valid token whose user file
        // failed to load still yields NOT_LOGGED_IN.
        if (isLoggedIn && currentUser.isPresent) {
            callback.onSuccess(currentUser.get())
        } else {
            val error = MRGSAuthenticationError.NOT_LOGGED_IN
            callback.onError(MRGSError(error.code, error.description))
        }
    }

    override fun getUserAvatar(user: MRGSUser, callback: MRGSAvatarCallback) {
        // The size of 0 by 0 does not matter, because the full overload always reports
        // NOT_AVAILABLE.
        getUserAvatar(user, 0, 0, callback)
    }

    override fun login(callback: MRGSLoginCallback) {
        MRGSLog.d("MyGames start login from deprecated method.")
        // Uses whatever activity MRGService tracks as current. If there is none, the Activity
        // overload reports "No activity attached." through the callback.
        login(MRGService.getInstance().currentActivity, callback)
    }

    override fun login(
        scopes: List<String>?,
        callback: MRGSLoginCallback,
    ) {
        MRGSLog.function()
        login(callback)
    }

    override fun login(
        activity: Activity?,
        callback: MRGSLoginCallback?,
    ) {
        MRGSLog.function()
        if (callback == null) {
            throw NullPointerException("MRGSLoginCallback cannot be null.")
        }
        if (activity == null) {
            callback.onError(ErrorFactory.create("No activity attached."))
            return
        }

        val clientId = authParams.clientId
        val devEnvironment = authParams.isDevEnvironment

        // The login controller gets the proxy rather than the caller's callback, so a successful
        // login first stores the token and fetches the profile before the caller hears of it.
        val proxy = LoginCallbackProxy(callback)
        try {
            // The WebView path is taken when brand occurrences are hidden or no Custom Tabs
            // browser exists. Only the WebView call receives hideBrandOccurrences.
            if (hideBrandOccurrences || !BrowserUtils.hasCustomTabsBrowser(activity)) {
                MyGamesLoginController.openWebViewLogin(
                    activity,
                    appId,
                    clientId,
                    languageCode,
                    hideBrandOccurrences,
                    devEnvironment,
                    primaryNetwork,
                    excludedNetworks,
                    proxy,
                )
            } else {
                MyGamesLoginController.startCustomTab(
                    activity,
                    appId,
                    clientId,
                    languageCode,
                    devEnvironment,
                    primaryNetwork,
                    excludedNetworks,
                    proxy,
                )
            }
        } catch (e: IllegalStateException) {
            // An IllegalStateException from the controller is treated as the activity having been
            // destroyed. The event is logged and sent as a HandleException report, and the
            // caller's callback, not the proxy, gets the error directly on this thread.
            val message = "Activity : ${activity.javaClass} has been destroyed"
            MRGSLog.vp(message)
            val log = "$message ${e.message}"
            MRGSLog.d(log)
            val request = MRGSMap()
            request.put("GET", MRGSMap("action", "HandleException"))
            val post = MRGSMap()
            post.put("Description", "$log\n")
            post.put("Reason", "Authentication MyGames Log")
            request.put("POST", post)
            MRGSTransferManager.send(request)
            callback.onError(ErrorFactory.create(message))
        }
    }

    override fun login(
        activity: Activity?,
        scopes: List<String>?,
        callback: MRGSLoginCallback?,
    ) {
        MRGSLog.function()
        login(activity, callback)
    }

    override fun logout() {
        MRGSLog.function()

        // Clears the token and user from both memory and disk. Unlike a failed refresh, it does
        // not notify the external logout listener.
        accessToken = null
        AccessTokenStorage.getStorageFile().delete()
        currentUser = Optional.EMPTY as Optional<MRGSUser>
        MyGamesUser.getStorageFile().delete()
    }

    override fun getUserAvatar(user: MRGSUser, width: Int, height: Int, callback: MRGSAvatarCallback) {
        MRGSLog.function()
        // Always fails with NOT_AVAILABLE, whatever the user or size.
        callback.onError(MRGSError(MRGSAuthenticationError.NOT_AVAILABLE.code, "Avatar not supported for MyGames login."))
    }

    fun setLocalisationEnabled(enable: Boolean) {
        MRGSLog.function()
        localisationEnabled = enable
    }

    override fun setPrimaryNetwork(network: String?) {
        MRGSLog.function()
        primaryNetwork = network
    }

    override fun setExcludedNetworks(excludeNetworks: List<String>?) {
        MRGSLog.function()
        excludedNetworks = excludeNetworks ?: emptyList()
    }

    override fun setHideBrandOccurrences(hideBrandOccurrences: Boolean) {
        MRGSLog.function()
        this.hideBrandOccurrences = hideBrandOccurrences
    }

    override fun shouldHideBrandOccurrences(): Boolean {
        MRGSLog.function()
        return hideBrandOccurrences
    }

    override fun setIgnoreCachedSession(ignore: Boolean) {
        MRGSLog.function()
        ignoreCachedSession = ignore
    }

    override fun shouldIgnoreCachedSession(): Boolean {
        MRGSLog.function()
        return ignoreCachedSession
    }

    override fun setOnExternalLogoutListener(listener: MRGSAuthentication.ExternalLogoutListener?) {
        MRGSLog.function()
        externalLogoutListener = listener
        // Delivers a logout recorded while no listener was set. This call runs on the caller's
        // thread, whereas the notice from a failed refresh is posted through BackgroundExecutor.
        if (logoutPending && listener != null) {
            listener.onLogout(socialId)
            logoutPending = false
        }
    }

    /**
     * Returns null when localisation is off or when the device language passes the m_2.h check.
     * "en" maps to "en_US". Any other code is paired with its upper case, so "de" gives "de_DE",
     * with upper-casing done in the default locale.
     */
    private val languageCode: String?
        get() {
            if (localisationEnabled.not()) {
                return null
            }

            val languageCode = MRGSDevice.getInstance().language
            if (m_2.h(languageCode)) {
                return null
            }

            return if (languageCode == "en") {
                "en_US"
            } else {
                "${languageCode}_${languageCode.uppercase(Locale.getDefault())}"
            }
        }

    val host: String
        get() {
            val prefix = if (authParams.isDevEnvironment) "dev-" else ""
            val host = authParams.host

            return MRGSRestClient.localUrl(if (host == null || m_2.h(host)) {
                "https://account.%s/oauth2/".format(prefix + "my.games")
            } else if (host.startsWith("http://") || host.startsWith("https://")) {
                host
            } else {
                "https://account.%s/oauth2/".format(prefix + host)
            })
        }

    /**
     * Answers the consumer with the current token, a new token, or an error. At most one network
     * request is in flight at a time; every caller that arrives meanwhile waits in
     * pendingConsumers for the same result.
     */
    private fun refreshAccessToken(consumer: BiConsumer<MRGSAccessToken, MRGSError>) {
        if (accessToken == null) {
            MRGSLog.d("MRGSMyGames skip refresh token cause: the user is logout")
            val error = MRGSAuthenticationError.NOT_LOGGED_IN
            consumer.accept(null, MRGSError(error.code, error.description))
            return
        }

        val accessToken = accessToken
        // the token is refreshed only when it expires within the threshold
        val expirationDate = accessToken!!.expirationDate
        // An expirationDate of zero or less counts as never expiring. Otherwise a refresh runs
        // once the time left, in CoreUtils.currentTime units, is at most
        // TOKEN_EXPIRATION_THRESHOLD, which also covers an already expired token. For example,
        // with a threshold of 300, a token with 200 left is refreshed, while one with 400 left is
        // returned as is.
        val isTokenObsolete = expirationDate > 0L &&
            expirationDate - CoreUtils.currentTime() <= AuthConstants.TOKEN_EXPIRATION_THRESHOLD
        if (isTokenObsolete.not()) {
            MRGSLog.d("MRGSMyGames skip refresh token, cause: Auth data is up-to-date.")
            consumer.accept(this.accessToken, null)
            return
        }

        val isEmptyQueue: Boolean
        // Checking for emptiness and adding under one lock ensures that only the first of several
        // concurrent callers goes on to send the request.
        synchronized(pendingConsumers) {
            isEmptyQueue = pendingConsumers.isEmpty()
            pendingConsumers.add(consumer)
        }
        if (isEmptyQueue.not()) {
            // a refresh is already in progress
            return
        }

        // Built from the stored token secret and only the host part of the host property's URL.
        val refreshTokenUrl = RefreshTokenUrl(
            appId,
            this.accessToken!!.tokenSecret,
            Uri.parse(host).host,
            authParams.isDevEnvironment,
        )
        val callback: MRGSLoginCallback = object : MRGSLoginCallback {

            override fun onSuccess(credentials: MRGSCredentials) {
                MRGSLog.vp("MRGSMyGames refresh token success")
                val token = credentials.accessToken
                val accessToken = credentials.accessToken
                // The new token is stored before the waiting consumers are notified, so they and
                // isLoggedIn see it. The user is saved only if the response carries one.
                saveAccessToken(this@MyGamesImpl, accessToken)
                credentials.user?.let {
                    saveUser(this@MyGamesImpl, it)
                }
                // A success without a token is reported to the waiting consumers as "Unknown
                // error"; saveAccessToken then assigns null to the field and logs its failed
                // write.
                val error = if (token == null) ErrorFactory.create("Unknown error") else null
                notifyPendingCallbacks(
                    this@MyGamesImpl,
                    token,
                    error,
                )
            }

            override fun onError(error: MRGSError) {
                MRGSLog.vp("MRGSMyGames refresh token error: $error")
                // any failure other than a missing connection ends the session
                if (error.errorCode != MRGSAuthenticationError.NO_CONNECTION.code) {
                    // Clears the same in-memory and on-disk state as logout.
                    this@MyGamesImpl.accessToken = null
                    AccessTokenStorage.getStorageFile().delete()
                    currentUser = Optional.EMPTY as Optional<MRGSUser>
                    MyGamesUser.getStorageFile().delete()
                    val listener = externalLogoutListener
                    if (listener != null) {
                        // With a listener set, it is called through BackgroundExecutor. Without
                        // one, the logout is kept in logoutPending until
                        // setOnExternalLogoutListener receives a listener.
                        BackgroundExecutor.post { listener.onLogout(socialId) }
                    } else {
                        logoutPending = true
                    }
                }
                // Waiting consumers get the error in both cases. On NO_CONNECTION the stored token
                // is kept, so a later call tries again.
                notifyPendingCallbacks(
                    this@MyGamesImpl,
                    null,
                    error,
                )
            }
        }
        // The request is sent from BackgroundExecutor.execute, so the callback above may run on a
        // different thread than the caller.
        BackgroundExecutor.execute { refreshTokenUrl.send(callback) }
    }

    /**
     * Wraps the caller's login callback so that a successful login goes on to store the token,
     * report the login and fetch the profile. Errors are only passed on.
     */
    private inner class LoginCallbackProxy(private val callback: MRGSLoginCallback) : MRGSLoginCallback {

        override fun onError(error: MRGSError) {
            MRGSLog.vp("MRGSMyGames login error: $error")
            // The caller's callback is always posted through BackgroundExecutor rather than run on
            // the thread that reported the error.
            BackgroundExecutor.post { callback.onError(error) }
        }

        override fun onSuccess(credentials: MRGSCredentials) {
            MRGSLog.vp("MRGSMyGames login success")
            MRGSLog.function(true)
            val post = MRGSMap()
            post.put("social", "mygames")
            val request = MRGSMap()
            request.put("GET", MRGSMap("action", "socialLogin"))
            request.put("POST", post)
            // The socialLogin event is queued before the profile is fetched, so it is sent even if
            // fetching the profile fails afterwards.
            MRGSTransferManager.send(request)
            MRGSLog.trace("Social login_fragment event has successfully sent")
            val accessToken = credentials.accessToken
            val cb = UserInfoCallback(accessToken, callback)
            // The token is stored right away, so isLoggedIn is already true while the profile
            // request is pending, and stays true if that request fails.
            saveAccessToken(this@MyGamesImpl, credentials.accessToken)

            // The profile is requested with the new access token and the host part of the host
            // URL; UserInfoCallback then completes the login.
            val accessUrl = AccessTokenUrl(
                appId,
                credentials.accessToken.accessToken,
                Uri.parse(host).host,
                authParams.isDevEnvironment,
            )
            BackgroundExecutor.execute { accessUrl.send(cb) }
        }
    }

    /**
     * Final step of a login: saves the fetched profile, reports it through the transfer manager,
     * and only then gives the caller the credentials built from the token passed in.
     */
    inner class UserInfoCallback(
        private val accessToken: MRGSAccessToken,
        private val loginCallback: MRGSLoginCallback,
    ) : MRGSAuthentication.UserCallback {
        override fun onSuccess(user: MRGSUser) {
            MRGSLog.vp("MRGSMyGames fetch user info success")
            saveUser(this@MyGamesImpl, user)
            val credentials = CredentialsImpl(socialId).also {
                it.accessToken = accessToken
                it.userId = user.userId
                it.user = user
            }
            val socialDataBundle = Bundle()
            socialDataBundle.putString("social", "mygames")
            socialDataBundle.putString("userId", user.userId)
            socialDataBundle.putString("name", user.fullName)
            socialDataBundle.putString("nick", user.nickName)
            socialDataBundle.putString("birthDate", user.birthDate)
            socialDataBundle.putString("gender", user.gender)
            socialDataBundle.putString("avatarUrl", user.avatarUrl)
            // The token fields come from the provider's current token, not from the one given to
            // this callback, and are added only when that token is non-null.
            val currentToken = this@MyGamesImpl.accessToken
            val tokenBundle = Bundle()
            if (currentToken != null) {
                tokenBundle.putString("accessToken", currentToken.accessToken)
                tokenBundle.putString("tokenSecret", currentToken.tokenSecret)
                tokenBundle.putLong("expirationDate", currentToken.expirationDate)
            }
            socialDataBundle.putAll(tokenBundle)

            MRGSLog.function(true)
            val post = MRGSMap()
            // personal details are only sent when allowed
            if (!SocialSettings.hidePersonalData) {
                if (socialDataBundle.containsKey("name")) {
                    post.put("socialName", socialDataBundle.getString("name"))
                }
                if (socialDataBundle.containsKey("nick")) {
                    post.put("socialNick", socialDataBundle.getString("nick"))
                }
                if (socialDataBundle.containsKey("gender")) {
                    post.put("socialGender", socialDataBundle.getString("gender"))
                }
                if (socialDataBundle.containsKey("birthDate")) {
                    post.put("socialBirthDate", socialDataBundle.getString("birthDate"))
                }
                if (socialDataBundle.containsKey("avatarUrl")) {
                    post.put("socialAvatarUrl", socialDataBundle.getString("avatarUrl"))
                }
            }
            // The social id, user id and token fields are sent whatever the value of
            // hidePersonalData.
            if (socialDataBundle.containsKey("social")) {
                post.put("social", socialDataBundle.getString("social"))
            }
            if (socialDataBundle.containsKey("userId")) {
                post.put("socialUserId", socialDataBundle.getString("userId"))
            }
            if (socialDataBundle.containsKey("accessToken")) {
                post.put("socialAccessToken", socialDataBundle.getString("accessToken"))
            }
            if (socialDataBundle.containsKey("tokenSecret")) {
                post.put("socialTokenSecret", socialDataBundle.getString("tokenSecret"))
            }
            if (socialDataBundle.containsKey("expirationDate")) {
                post.put("socialExpirationDate", socialDataBundle.getLong("expirationDate"))
            }
            val request = MRGSMap()
            request.put("GET", MRGSMap("action", "socialUser"))
            request.put("POST", post)
            MRGSTransferManager.send(request)
            MRGSLog.trace("Social user info has been sent")
            // The caller hears of success only after the user has been saved and the report has
            // been queued.
            BackgroundExecutor.post { loginCallback.onSuccess(credentials) }
        }

        override fun onError(error: MRGSError) {
            MRGSLog.vp("MRGSMyGames fetch user info error: $error")
            // Profile errors reach the caller through BackgroundExecutor. The token saved by the
            // proxy is kept.
            BackgroundExecutor.post { loginCallback.onError(error) }
        }
    }

    companion object {
        /**
         * Updates the in-memory user first, then writes the parcel bytes encrypted with the user
         * storage key. This is the same layout init unmarshals as an AuthUser.
         */
        private fun saveUser(authProvider: MyGamesImpl, user: MRGSUser) {
            authProvider.currentUser = Optional.of(user)
            val parcel = Parcel.obtain()
            user.writeToParcel(parcel, 0)
            val bytes = parcel.marshall()
            parcel.recycle()
            val encoded = CoreUtils.encryptAesSafe(bytes, authProvider.userStorage.key.toByteArray())
            FileUtils.writeBytes(MyGamesUser.getStorageFile(), encoded)
        }

        /**
         * The field is assigned before anything is written. A null token is still assigned, and
         * the following !! throws, so nothing is written and the catch logs the failure.
         */
        private fun saveAccessToken(authProvider: MyGamesImpl, accessToken: MRGSAccessToken?) {
            authProvider.accessToken = accessToken
            val storage = authProvider.accessTokenStorage
            try {
                val scopes = JSONArray()
                for (scope in accessToken!!.grantedScopes) {
                    scopes.put(scope)
                }
                val json = JSONObject()
                json.put("social_id", accessToken.socialId)
                json.put("access_token", accessToken.accessToken)
                json.put("refresh_token", accessToken.tokenSecret)
                json.put("expired_time", accessToken.expirationDate)
                json.put("granted_scopes", scopes)
                // The JSON holds social_id, access_token, refresh_token (the token secret),
                // expired_time and granted_scopes. It is Base64-encoded without line breaks, then
                // encrypted with the token storage key.
                val encoded = CoreUtils.encryptAesSafe(
                    Base64.encode(json.toString().toByteArray(), Base64.NO_WRAP),
                    storage.key.toByteArray(),
                )
                FileUtils.writeBytes(AccessTokenStorage.getStorageFile(), encoded)
            } catch (e: Exception) {
                MRGSLog.error("TokenStorage couldn't save token to storage, cause: $e")
            }
        }

        /**
         * Hands one shared token-or-error result to every queued consumer.
         */
        private fun notifyPendingCallbacks(authProvider: MyGamesImpl, token: MRGSAccessToken?, error: MRGSError?) {
            synchronized(authProvider.pendingConsumers) {
                val consumers = arrayListOf<BiConsumer<MRGSAccessToken, MRGSError>>()
                consumers.addAll(authProvider.pendingConsumers)
                // Clearing the queue under the lock lets the next refresh call find it empty and
                // start a new request.
                authProvider.pendingConsumers.clear()

                consumers.forEach {
                    // Each consumer is posted through BackgroundExecutor, so it runs later and not
                    // inside this locked block.
                    BackgroundExecutor.post { it.accept(token, error) }
                }
            }
        }
    }
}
