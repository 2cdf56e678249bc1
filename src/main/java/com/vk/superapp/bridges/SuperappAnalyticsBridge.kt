/*
 * Declares the analytics contract the superapp reports through: mini-app registration, login,
 * open, close and custom events, menu, dialog and popup actions, errors, and generic named events.
 * Every method returns nothing except getInstanceId, which answers asynchronously as an RxJava
 * Single. The two default methods route onto abstract ones, so an implementation has to supply
 * only the abstract members. The nested enums name the fixed choices passed to the menu, dialog
 * and popup trackers.
 */
package com.vk.superapp.bridges

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Single

interface SuperappAnalyticsBridge {
    fun initialize(app: Application)
    /**
     * customUserId may be null here and in login and custom events. Close and open take only the
     * platform UserId.
     */
    fun trackMiniAppRegistration(appId: Long, userId: UserId, customUserId: String?)
    fun trackMiniAppLogin(appId: Long, userId: UserId, customUserId: String?)
    fun trackMiniAppClose(appId: Long, userId: UserId)
    fun trackMiniAppOpen(appId: Long, userId: UserId, queryParams: String)
    /**
     * The event name and its parameters may both be null, as may the custom user id.
     */
    fun trackMiniAppCustomEvent(
        appId: Long,
        userId: UserId,
        customUserId: String?,
        eventName: String?,
        eventParams: HashMap<String, String>?
    )
    fun trackGamesNotificationsPopup(popup: ActionGamesNotificationsPopup)
    fun trackLogin(userId: UserId)
    fun trackRegistration(id: UserId)
    /**
     * The LinkedHashMap keeps the parameters in the order they were put in.
     */
    fun trackEventWithParams(name: String, params: LinkedHashMap<String, String>)
    fun trackMenuClick(click: ActionMenuClick)
    fun trackDialogActionClick(click: DialogActionClick)
    fun logError(e: Exception)
    /**
     * The tracker's id of this installation; empty when there is none.
     */
    fun getInstanceId(context: Context): Single<String>
    fun updateUserIds(bundle: Bundle)
    fun trackEvent(eventName: String)
    fun trackPlainEvent()
    fun trackPlainAction()

    /** A signed-in user: counted as a login. */
    fun trackUser(userId: UserId) = trackLogin(userId)

    /** The signed-in user's ids in a bundle ("USER_ID"): handed on to [updateUserIds]. */
    fun trackFromBundle(bundle: Bundle) = updateUserIds(bundle)

    /**
     * The values handed to trackMenuClick.
     */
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

    /**
     * The values handed to trackDialogActionClick.
     */
    enum class DialogActionClick {
        RECOMMENDATION_MODAL_RECOMMEND,
        RECOMMENDATION_MODAL_CANCEL
    }

    /**
     * The values handed to trackGamesNotificationsPopup.
     */
    enum class ActionGamesNotificationsPopup {
        SHOWED,
        CLOSED_BY_SWIPE,
        CLOSED_BY_TIMEOUT,
        SETTINGS_OPENED
    }
}
