package com.vk.superapp.bridges

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.vk.dto.common.id.UserId
import app.reflect.overrides.Single
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Tracking contract an implementation supplies. Events are plain strings or the enum values
 * declared below.
 */
interface SuperappAnalyticsBridge {
    fun initAnalytics(application: Application)
    fun trackFromBundle(bundle: Bundle)
    fun trackEvent(event: String)
    /**
     * Unlike trackEventWithParams, the parameter map here may be null.
     */
    fun trackEventWithMap(event: String, params: LinkedHashMap<String, Any?>?)
    fun trackEventWithParams(appId: Long, userId: UserId, event: String, ref: String, params: HashMap<String, Any?>)
    fun trackError(error: Exception)
    fun trackAppOpened(appId: Long, userId: UserId, ref: String)
    fun trackAppLaunch(appId: Long, userId: UserId, ref: String)
    fun trackUser(userId: UserId)
    fun setUserId(userId: UserId)
    fun trackSessionEvent(appId: Long, userId: UserId, ref: String)
    fun trackSessionStart()
    /**
     * The Single may emit a null id, so callers must handle an absent value.
     */
    fun fetchDeviceId(context: Context): Single<String?>
    fun flush()
    fun trackGameEvent(appId: Long, userId: UserId)
    fun trackActionMenuClick(actionMenuClick: ActionMenuClick)
    fun trackDialogAction(dialogActionClick: DialogActionClick)
    fun trackGamesNotificationsPopup(actionGamesNotificationsPopup: ActionGamesNotificationsPopup)

    enum class ActionMenuClick {
        ADD_TO_FAVORITES,
        ENABLE_NOTIFICATIONS,
        DISABLE_NOTIFICATIONS,
        ENABLE_BADGES,
        DISABLE_BADGES,
        SHOW_DEBUG_MENU,
        HIDE_DEBUG_MENU,
        ADD_TO_RECOMMENDATIONS,
        REMOVE_FROM_RECOMMENDATIONS
    }

    enum class ActionMenuCloseCause {
        SHARE,
        REMOVE_FROM_FAVORITES,
        COPY,
        ADD_TO_HOME_SCREEN,
        ALL_APPS,
        ABOUT_SCREEN,
        REPORT,
        CLEAR_CACHE,
        DELETE,
        ADD_TO_RECOMMENDATIONS,
        REMOVE_FROM_RECOMMENDATIONS,
        FAVE_ADD,
        FAVE_REMOVE
    }

    enum class DialogActionClick {
        RECOMMENDATION_MODAL_RECOMMEND,
        RECOMMENDATION_MODAL_CANCEL
    }

    enum class ActionGamesNotificationsPopup {
        SHOWED,
        CLOSED_BY_SWIPE,
        CLOSED_BY_TIMEOUT,
        SETTINGS_OPENED
    }
}
