/*
 * Implements every analytics bridge call as a no-op, so a host can satisfy SuperappAnalyticsBridge
 * without sending any events. Every method returns at once and keeps no state, so calls may come
 * in any order, with or without initialize.
 */
package com.vk.superapp.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle

import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.SuperappAnalyticsBridge

import io.reactivex.rxjava3.core.Single

/**
 * As an object, one shared stateless instance serves all callers.
 */
object EmptyAnalytics : SuperappAnalyticsBridge {

    override fun initialize(app: Application) = Unit

    override fun trackMiniAppRegistration(appId: Long, userId: UserId, customUserId: String?) = Unit

    override fun trackMiniAppLogin(appId: Long, userId: UserId, customUserId: String?) = Unit

    override fun trackMiniAppClose(appId: Long, userId: UserId) = Unit

    override fun trackGamesNotificationsPopup(popup: SuperappAnalyticsBridge.ActionGamesNotificationsPopup) = Unit

    override fun trackLogin(userId: UserId) = Unit

    override fun trackRegistration(id: UserId) = Unit

    override fun trackEventWithParams(name: String, params: LinkedHashMap<String, String>) = Unit

    override fun trackMenuClick(click: SuperappAnalyticsBridge.ActionMenuClick) = Unit

    override fun trackDialogActionClick(click: SuperappAnalyticsBridge.DialogActionClick) = Unit

    override fun trackMiniAppOpen(appId: Long, userId: UserId, queryParams: String) = Unit

    override fun trackMiniAppCustomEvent(
        appId: Long,
        userId: UserId,
        customUserId: String?,
        eventName: String?,
        eventParams: HashMap<String, String>?
    ) = Unit

    override fun logError(e: Exception) = Unit

    /**
     * This is the only method with a real result: a Single that emits the empty string on
     * subscription, with no scheduler and no tracker call.
     */
    override fun getInstanceId(context: Context): Single<String> = Single.just("")

    override fun updateUserIds(bundle: Bundle) = Unit

    override fun trackEvent(eventName: String) = Unit

    override fun trackPlainEvent() = Unit

    override fun trackPlainAction() = Unit
}
