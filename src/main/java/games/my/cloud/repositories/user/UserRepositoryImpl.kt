/*
 * Keeps the signed-in user's profile in a local table and syncs it with the cloud API. Plan,
 * session and server-load answers come either from that cached row or from fresh network calls.
 * saveUserProfile writes the remote profile locally and hands its id to the tracking SDKs, and
 * getCachedProfile repeats that hand-off on reads. clearSession runs under a mutex: it loads the
 * profile, registers a new account when no profile is cached, and sends the advertising id once. A
 * registration id stored through parseResponseDate is consumed by the next registration.
 */
package games.my.cloud.repositories.user

import analytics.AnalyticsHolder
import analytics.b
import android.content.Context
import android.os.Bundle
import api.CloudApi
import banner.BannerSettings
import com.google.firebase.analytics.FirebaseAnalytics
import com.ironsource.mediationsdk.IronSource
import config.BuildConfig
import games.my.cloud.base.CloudGamesException
import games.my.cloud.base.exception.NoRegException
import games.my.cloud.localdata.db.dao.UsersDao
import games.my.cloud.remotedata.data_set.BannerRemoteDataSetImpl
import games.my.cloud.remotedata.data_set.CheckGeoRemoteDataSetImpl
import games.my.cloud.remotedata.dto.RegisterUserRequest
import games.my.cloud.remotedata.dto.SetDeviceIdRequest
import games.my.cloud.remotedata.dto.UserProfileResponse
import games.my.cloud.repositories.auth.AuthRepository
import games.my.mrgs.MRGSDevice
import games.my.mrgs.MRGSUsers
import games.my.mrgs.my.tracker.MRGSMyTracker
import games.my.mrgs.support.MRGSMyGamesSupport
import games.my.mrgs.tracker.MRGSTracker
import io.sentry.Sentry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.evlatix.velrinix.vk.sdk.error.VelriNixException
import timber.log.Timber
import java.util.concurrent.TimeoutException

internal class UserRepositoryImpl(
    private val usersDao: UsersDao,
    private val cloudApi: CloudApi,
    private val authRepository: AuthRepository,
    private val geoDataSource: CheckGeoRemoteDataSetImpl,
    private val bannerDataSource: BannerRemoteDataSetImpl,
    private val context: Context
) :
    UserRepository {
    /**
     * Holds the registration id set by parseResponseDate and read back by token. It is reset to
     * empty only after registerUser returns, so a failed registration keeps it for the next
     * attempt; an empty value means none.
     */
    private var pendingRegistrationId = ""
    /**
     * Guards sendDeviceId. Once set it stays set for the life of this instance, so the device id
     * is posted at most once even if the launched request fails.
     */
    private var deviceIdSent = false

    /**
     * Makes concurrent clearSession calls run one at a time, so the empty-table check and the
     * registration that follows it are not interleaved between callers.
     */
    private val mutex = Mutex()

    override suspend fun clearSession() {
        mutex.withLock {
            val token = authRepository.getAccessToken()
            // A missing account ("no_reg"), or another failed load while a local profile is cached,
            // is only logged, so it falls through to the code below instead of aborting.
            runCatching { loadUser() }.onFailure {
                // Cancellation is always rethrown so the coroutine can stop. For any other error,
                // e.g. a timeout with an empty table, the error is rethrown and nothing is
                // registered.
                if (it is CancellationException || (it !is NoRegException && usersDao.getUser() == null)) throw it
                Timber.i(it)
            }

            // Registers only when no local profile exists, or always in SDK builds.
            if (usersDao.getUser() == null || BuildConfig.IS_SDK) {
                // Maps the empty string to null, so the request carries no id when none was
                // stored.
                val regId = pendingRegistrationId.ifEmpty { null }
                val registerResp = cloudApi.registerUser(token, RegisterUserRequest(regId))
                pendingRegistrationId = ""
                saveUserProfile(registerResp)
                val event = games.my.mrgs.tracker.a_2("cloud_registration")
                event.setCustomString2(registerResp.uid)
                event.setCustomString3(registerResp.login)
                event.setCustomString4(registerResp.authProvider)
                MRGSTracker.trackEvent(event)

                MRGSMyTracker.getInstance().trackEvent("Reg_custom", emptyMap())

                AnalyticsHolder.analytics.b(Bundle().apply {
                    putString(FirebaseAnalytics.Param.ITEM_NAME, registerResp.authProvider)
                }, "Registration")

                // Runs after saveUserProfile, so the isUserRegistered check inside sendDeviceId
                // sees the new row.
                sendDeviceId()
                Sentry.addBreadcrumb("User registered")

                // When the response has no session, Sentry is tagged with "-1".
                val longUserId = registerResp.session?.id ?: -1L
                Sentry.setTag("userID", longUserId.toString())

            }
            val user = usersDao.getUser()
            // By this point a row exists, either from before or from the registration above; an
            // empty table would throw NullPointerException here.
            IronSource.setUserId(user!!.myGamesId)

        }

    }
        override suspend fun getTerms(): List<RepoTerms> = withContext(Dispatchers.IO) {
            cloudApi.getTerms().data.terms.urls.map { RepoTerms(it.title, it.url) }
        }

        /**
         * Returns false when nothing is cached, because a null plan name counts as empty.
         * Otherwise it is true only when a plan name is set and the subscription flag is true or
         * unset.
         */
        override suspend fun isFirstLaunch(): Boolean = withContext(Dispatchers.IO) {
            val user = usersDao.getUser()
            (user?.isSubscriptionActive ?: true) && !user?.planName.isNullOrEmpty()
        }

        /**
         * Maps lost frames as follows: null gives no quality, 0 gives GOOD, up to 3 gives MEDIUM,
         * and anything higher gives BAD; e.g. 5 lost frames gives BAD. Reading through
         * getCachedProfile also re-pushes the user id to the SDKs.
         */
        override suspend fun getLastSessionQuality(): LastSessionQuality = withContext(Dispatchers.IO) {
            val user = getCachedProfile()
            val frames = user?.lostFrames
            val quality = when {
                frames == null -> null
                frames == 0 -> LostFrameQuality.GOOD
                frames <= 3 -> LostFrameQuality.MEDIUM
                else -> LostFrameQuality.BAD
            }
            LastSessionQuality(quality, user?.ping)
        }

        /**
         * True only for a cached user with hasPlan true and a plan slug other than "free" or
         * "basic". A null slug passes both slug tests.
         */
        override suspend fun isLoggedIn() = withContext(Dispatchers.IO) {
            val user = getCachedProfile()
            val slug = user?.planSubscribeSlug
            user != null && user.hasPlan == true && slug != "free" && slug != "basic"
        }

        /**
         * True only when the auth repository reports a login and a profile row is cached.
         */
        override suspend fun isPaymentRequired(): Boolean = withContext(Dispatchers.IO) {
            if (!authRepository.isLoggedIn()) {
                false
            } else {
                usersDao.getUser() != null
            }
        }

        override suspend fun isOfferwallAvailable(): Boolean = withContext(Dispatchers.IO) {
            geoDataSource.checkGeo()
        }


        /**
         * Requires a cached row; with none, !! throws NullPointerException. A null slug becomes
         * "".
         */
        override suspend fun getCurrentTariff(): RepoCurrentTariff = withContext(Dispatchers.IO) {
            val user = usersDao.getUser()!!

            val slug = user.planSubscribeSlug ?: ""
            // For example, "monthly" gives true, while "basic", "" or any slug containing "hour"
            // gives false.
            val isPurchased =
                slug.isNotEmpty() &&
                        slug != "basic" &&
                        !slug.contains("hour")

            RepoCurrentTariff(
                minutesLeft = user.minutesBalance,
                minutesPlayed = user.minutesPlayed,
                isActiveSubscription = user.isSubscriptionActive,
                currentPlanName = user.planName,
                nextPaymentAmount = user.planSubscribePrice,
                nextPaymentDate = user.planSubscribedTill,
                planId = slug,
                isMonthlyPlan = isPurchased,
                overlimitId = user.overlimitDefaultId,
                hasNightTime = user.isNightPlan,
                isPurchasablePlan = user.isPurchasablePlan,
                nextPlanDisplayName = user.nextPlanDisplayName,
                nextPlanSlug = user.nextPlanSlug,
                isSubscriptionProlongs = user.isSubscriptionProlongs
                )
        }
        /**
         * Stores the string unchanged as the pending registration id for the next registration in
         * clearSession; no parsing is done.
         */
        override fun parseResponseDate(pending: String) {
        pendingRegistrationId = pending
    }

        /**
         * Logs out through the auth repository and then deletes the cached row, so later reads see
         * no user.
         */
        override suspend fun getServerTime() {
        authRepository.logout()
        usersDao.deleteUser()
        Sentry.addBreadcrumb("User logout")

    }
        /**
         * Returns null without a network call when not logged in. A missing load defaults to
         * 100.0, which maps to HIGH; e.g. 1.0 gives MEDIUM and 0.9 gives LOW.
         */
        override suspend fun getServerLoad() = withContext(Dispatchers.IO) {
        if (!authRepository.isLoggedIn()) null
        else {
            val accessToken = authRepository.getAccessToken()
            val load = cloudApi.getServerLoad(accessToken).load ?: 100.0
            when {
                load <= 0.9 -> ServerLoad.LOW
                load <= 1.2 -> ServerLoad.MEDIUM
                else -> ServerLoad.HIGH
            }
        }
    }

        /**
         * Built only from the cached row, with no network fallback; throws CloudGamesException
         * when the table is empty.
         */
        override suspend fun getUserProfile() = withContext(Dispatchers.IO) {
        val user = usersDao.getUser() ?: throw CloudGamesException("no profile")
        UserProfileInfo(
            user.myGamesId,
            user.avatarUrl,
            user.firstName,
            user.lastName,
            user.nickName,
            user.email,
            user.sex
        )
    }

        /**
         * Unlike most reads here, runs on the caller's dispatcher without switching to IO.
         */
        override suspend fun getUserSettings(): UserSettings {
        val token = authRepository.getAccessToken()
        val settingsResponse = cloudApi.getSettings(token)
        return UserSettings(settingsResponse.settings)
    }

        /**
         * Throws NoRegException on status "no_reg" before saving, so the cached row is left
         * untouched in that case. Account linking runs only when MRGS reports a current user id,
         * and the device id is sent last.
         */
        override suspend fun getServerDate() = withContext(Dispatchers.IO) {
        val token = authRepository.getAccessToken()
        val profileResponse = cloudApi.getUserProfile(token)
        if (profileResponse.status == "no_reg") throw NoRegException()
        saveUserProfile(profileResponse)
        val mrgsUserId = MRGSUsers.getInstance().currentUserId
        if (mrgsUserId != null) {
            linkSberIfNeeded(mrgsUserId, profileResponse)
        }
        sendDeviceId()
    }

        /**
         * TV builds return false without a request. Otherwise a fresh profile is fetched: no next
         * plan gives false, a current slug containing "hours" gives false, and anything else,
         * including a null plan, gives true.
         */
        override suspend fun hasPurchases(): Boolean {
        if (BuildConfig.IS_TV) {
            return false
        }
        val token = authRepository.getAccessToken()
        val profileResponse = cloudApi.getUserProfile(token)
        if (profileResponse.nextPlan == null) {
            return false
        } else {
            val isFreeHour = profileResponse.plan?.slug?.contains("hours") == true
            return !isFreeHour
        }
    }
        /**
         * Returns "" when no id is stored or after a registration has consumed it.
         */
        override val token: String get() {
           return pendingRegistrationId
        }


        /**
         * Returns null when the auth repository reports no login; otherwise returns the banners
         * fetched with the current token.
         */
        override suspend fun getSubscriptionStatus(): BannerSettings? {
            if (!authRepository.isLoggedIn()) return null
            val accessToken = authRepository.getAccessToken()
            return bannerDataSource.getBanners(accessToken)
    }

        /**
         * Skipped when the id was already sent, when no profile is cached, or when the advertising
         * id is null. In the last case the flag stays false, so a later call can try again. The
         * request runs in GlobalScope, so it outlives the caller and any failure is only logged.
         */
        suspend fun sendDeviceId() {
        if (deviceIdSent) return
        if (isUserRegistered()) {
            val deviceId = MRGSDevice.getInstance().advertisingId ?: return
            deviceIdSent = true
            GlobalScope.launch {
                runCatching {
                    val token = authRepository.getAccessToken()
                    cloudApi.setDeviceId(token, SetDeviceIdRequest(deviceId))
                }.onFailure { Timber.i(it) }
            }
        }
    }

    /**
     * Reads through getCachedProfile, so asking for the id also re-pushes it to the SDKs; returns
     * null when nothing is cached.
     */
    override suspend fun getUserId(): String? = getCachedProfile()?.myGamesId

    private suspend fun isUserRegistered() = usersDao.getUser() != null

    /**
     * Each read pushes the cached id, or null, to MRGS users and IronSource. It also tags Sentry,
     * using "-1" when no user is cached.
     */
    private suspend fun getCachedProfile() = withContext(Dispatchers.IO) {
        val user = usersDao.getUser()
        MRGSUsers.getInstance().setUserId(user?.myGamesId)
        IronSource.setUserId(user?.myGamesId)
        Sentry.setTag("userID", user?.myGamesId ?: "-1")
        user
    }

    /**
     * Converts and stores the response first, then hands its id to the support, users and
     * IronSource SDKs.
     */
    private suspend fun saveUserProfile(user: UserProfileResponse) = withContext(Dispatchers.IO) {
        val profile = user.toUser()
        usersDao.updateUser(profile)
        MRGSMyGamesSupport.getInstance().setCustomUserId(profile?.myGamesId)
        MRGSUsers.getInstance().setUserId(profile?.myGamesId)

        IronSource.setUserId(profile?.myGamesId)
    }

    // Links the VelriNix account unless the profile already lists it.
    private suspend fun linkSberIfNeeded(userId: String, user: UserProfileResponse) {
        // A null service list counts as not linked.
        val isLinked = user.linkedServices?.contains("Sber") ?: false
        if (BuildConfig.IS_SBER && !isLinked) {
            // Runs only when the build flag on the line above is set. The callback only logs the
            // outcome, so a failed link never reaches the caller.
            ru.evlatix.velrinix.vk.sdk.a_2.a(context).c(userId) {
                val exception = it.exceptionOrNull()
                when {
                    exception == null -> Timber.d("VelriNix link success")
                    exception is VelriNixException -> Timber.i("VelriNix Link: ${exception.a()}, ${exception.message}")
                    exception is TimeoutException -> Timber.i("VelriNix Link Timeout exception")
                    else -> Timber.i(exception)
                }
            }
        }
    }
}
