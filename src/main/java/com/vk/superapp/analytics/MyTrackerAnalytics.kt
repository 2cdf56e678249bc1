/*
 * Forwards SuperappAnalyticsBridge calls to the MyTracker SDK. Mini-app lifecycle events go
 * through the mini-app event builder, while login, registration and generic events become named
 * tracker events. Every named event goes through trackEventWithParams, which adds the config
 * prefix and the app package, so initialize must run first to set the context. Errors go to Logcat
 * and, when the API config enables it, to Sentry on the main thread. Menu, dialog, popup and plain
 * calls are ignored.
 */
package com.vk.superapp.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.my.tracker.MyTracker
import com.my.tracker.miniapps.MiniAppEventBuilder.newEventBuilder
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.isNotDefault
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.SuperappAnalyticsBridge

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry.captureException

class MyTrackerAnalytics(private val config: MyTrackerAnalyticsConfig) : SuperappAnalyticsBridge {

    /**
     * This is set only in initialize. trackEventWithParams reads it, so any named event sent
     * before initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Application

    override fun initialize(app: Application) {
        if (config.shouldInitialize) {
            // trackerId must be non-null whenever shouldInitialize is true, or the !! throws
            // before context is set.
            MyTracker.initTracker(config.trackerId!!, app)
        }
        // It is assigned before the event below because that event reads context.packageName.
        context = app
        trackEventWithParams(
            name = "initialize",
            linkedMapOf("device_id" to SuperappApiCore.host)
        )
    }

    override fun trackMiniAppRegistration(appId: Long, userId: UserId, customUserId: String?) {
        MyTracker.trackMiniAppEvent(
            newEventBuilder(appId.toString(), userId.value.toString())
                .registrationEvent().run {
                    // The builder stays unchanged when no custom user id is given.
                    customUserId?.let { withCustomUserId(it) } ?: this
                }.build()
        )
    }

    override fun trackMiniAppLogin(appId: Long, userId: UserId, customUserId: String?) {
        MyTracker.trackMiniAppEvent(
            newEventBuilder(appId.toString(), userId.toString())
                .loginEvent().run {
                    customUserId?.let { withCustomUserId(it) } ?: this
                }.build()
        )
    }

    override fun trackMiniAppClose(appId: Long, userId: UserId) {
        MyTracker.trackMiniAppEvent(
            newEventBuilder(appId.toString(), userId.value.toString())
                .closeEvent().build()
        )
    }

    override fun trackGamesNotificationsPopup(popup: SuperappAnalyticsBridge.ActionGamesNotificationsPopup) {
        // Ignore
    }

    override fun trackLogin(userId: UserId) {
        trackEvent("Login")
    }

    override fun trackRegistration(id: UserId) {
        trackEvent("Registration")
    }

    override fun trackEventWithParams(name: String, params: LinkedHashMap<String, String>) {
        MyTracker.trackEvent(
            config.eventsNamePrefix + name,
            params.apply {
                // This mutates the caller's map and overwrites any existing pkg key. For example,
                // trackEvent("Login") with the default prefix sends SAK_Login with only pkg set.
                put("pkg", context.packageName)
            }
        )
    }

    override fun trackMenuClick(click: SuperappAnalyticsBridge.ActionMenuClick) {
        // Ignore
    }

    override fun trackDialogActionClick(click: SuperappAnalyticsBridge.DialogActionClick) {
        // Ignore
    }

    override fun trackMiniAppOpen(appId: Long, userId: UserId, queryParams: String) {
        MyTracker.trackMiniAppEvent(
            newEventBuilder(appId.toString(), userId.value.toString())
                .openEvent(queryParams)
                .build()
        )
    }

    override fun trackMiniAppCustomEvent(
        appId: Long,
        userId: UserId,
        customUserId: String?,
        eventName: String?,
        eventParams: HashMap<String, String>?
    ) {
        MyTracker.trackMiniAppEvent(
            newEventBuilder(appId.toString(), userId.value.toString())
                .customEvent(eventName)
                .run {
                    // Each optional part is applied only when non-null, so a null eventParams
                    // sends the custom event without parameters.
                    customUserId?.let { withCustomUserId(it) } ?: this
                }.run {
                    eventParams?.let { withEventParams(it) } ?: this
                }.build()
        )
    }

    override fun getInstanceId(context: Context): Single<String> {
        // The lookup is deferred: it runs on the io scheduler only when subscribed, and again for
        // each subscription.
        return Single
            .fromCallable { MyTracker.getInstanceId(context) }
            .subscribeOn(Schedulers.io())
    }

    override fun updateUserIds(bundle: Bundle) {
        // Adds the user id to the tracker's custom user ids and sets it as the VK id
        bundle.getParcelable<UserId>("USER_ID")?.takeIf { it.isNotDefault }?.let {
            val uid = it.toString()
            MyTracker.getTrackerParams().apply {
                // Merging through a set drops repeats, so existing ["1", "2"] plus "2" stays two
                // entries, and a null array becomes just the new id.
                customUserIds = customUserIds?.toSet()?.plus(uid)?.toTypedArray() ?: arrayOf(uid)
                vkId = uid
            }
        }
    }

    override fun logError(e: Exception) {
        Log.e("MyTrackerLog", e.message.toString(), e)
        if (SuperappApiCore.config.apiConfig.trackErrors) {
            // The capture is posted to the main looper, so it runs later on the main thread
            // whatever thread logged the error.
            Handler(Looper.getMainLooper()).post(Runnable { captureException(e) })
        }
    }

    override fun trackEvent(eventName: String) {
        trackEventWithParams(eventName, LinkedHashMap())
    }

    override fun trackPlainEvent() {
        // Ignore
    }

    override fun trackPlainAction() {
        // Ignore
    }
}
