/*
 * Runs one of three jobs chosen by kind, casting target and argument to the types that job
 * expects. Kind 0 sets up session statistics: it builds a SuperappStatConfig and registers a
 * SessionLifecycleObserver with AppLifecycleDispatcher. That observer sends a start event on
 * foreground and a completion event, on a background scheduler, when the session ends. Kind 1
 * forwards a billing products response, and any other kind sends a tracker event.
 */
package com.vk.superapp.stats

import android.app.Activity
import android.app.Application
import android.util.Log
import com.vk.core.util.DeviceIdProvider
import com.vk.lifecycle.AppLifecycleDispatcher
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.core.SuperappConfig
import com.vk.stat.sak.scheme.SchemeStatSak.TypeSakSessionsEventItem
import concurrency.SchedulerPool
import games.my.mrgs.billing.MRGSBillingEntities
import games.my.mrgs.tracker.MRGSTrackerEvent
import io.reactivex.rxjava3.internal.observers.EmptyCompletableObserver
import io.reactivex.rxjava3.internal.operators.completable.CompletableObserveOn
import io.reactivex.rxjava3.internal.operators.completable.CompletableSubscribeOn
import superapp.stat.SakSessionStat
import superapp.stat.SuperappStatConfig
import app.vkapi.MainSchedulers
import java.util.Objects

/**
 * kind selects the branch in run; target and argument must match that branch, or the casts there
 * throw ClassCastException.
 */
class SessionStatTask(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : Runnable {

    /** The session-statistics job SuperappKit starts: kind 0 with the application and its app info. */
    constructor(context: Application, appInfo: SuperappConfig.AppInfo) : this(0, context, appInfo)

    override fun run() {
        when (kind) {
            0 -> {
                val application = target as Application
                val appInfo = argument as SuperappConfig.AppInfo
                val sdkConfig = SuperappApiCore.config

                val appId = sdkConfig.appId
                val packageName = application.packageName
                // The app's versionCode, converted to Int, becomes the config's first value as
                // text.
                val sdkVersion = appInfo.versionCode.toInt()
                val deviceId = DeviceIdProvider.getDeviceId(application)
                val valueProvider = SuperappSessionStatValueProvider

                val statConfig = SuperappStatConfig(sdkVersion.toString(), packageName, appId, deviceId, valueProvider)

                // Initialised before listeners, isAppForeground and activityRef are read below.
                AppLifecycleDispatcher.init(application)

                val onSessionStart: () -> Unit = {
                    SakSessionStat(application, TypeSakSessionsEventItem.Step.START_SESSION, statConfig).send()
                }

                // The end event goes through a Completable subscribed on the background scheduler
                // and observed on the main one with an empty observer, so onBackground returns
                // without waiting for the send to finish.
                val onSessionEnd: () -> Unit = {
                    val callable = SessionEndCallable(application, statConfig)
                    val completable = io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(callable)
                    val scheduler = SchedulerPool.background
                    Objects.requireNonNull(scheduler, "scheduler is null")
                    val subscribedOn = CompletableSubscribeOn(completable, scheduler)
                    val mainScheduler = MainSchedulers.main()
                    CompletableObserveOn(subscribedOn, mainScheduler).subscribe(EmptyCompletableObserver())
                }

                val observer = SessionLifecycleObserver(onSessionStart, onSessionEnd)

                // Register the observer once and replay the current lifecycle state to it
                val existing = AppLifecycleDispatcher.listeners.firstOrNull { it == observer }
                if (existing != null) {
                    Log.w(AppLifecycleDispatcher.TAG, "observer is already added!")
                } else {
                    AppLifecycleDispatcher.listeners.add(observer)
                    // If the app is already in the foreground, the start callback fires at once
                    // for the current activity; otherwise the observer would miss the current
                    // foreground period. With no live activity, nothing is sent until the next
                    // foreground.
                    if (AppLifecycleDispatcher.isAppForeground) {
                        val activity = AppLifecycleDispatcher.activityRef.get()
                        if (activity != null) observer.onForeground(activity)
                    }
                }
            }
            // The products response is forwarded only when the billing has a delegate. Transactions
            // are then restored when autoRestore is set.
            1 -> {
                // For example, with a delegate present and autoRestore set, the response is
                // delivered first and restoreTransaction runs after it; with neither, nothing
                // happens.
                val billing = target as games.my.mrgs.billing.GoogleBilling
                val MRGSBankProductsResponse = argument as MRGSBillingEntities.MRGSBankProductsResponse
                if (billing.delegate.isPresent()) {
                    billing.delegate.get().onReceiveProductsResponse(MRGSBankProductsResponse)
                }
                if (billing.autoRestore) {
                    billing.restoreTransaction()
                }
            }
            else -> {
                // Every kind other than 0 and 1, negatives included, lands here, so target must be
                // an EventTracker and argument an MRGSTrackerEvent.
                val tracker = target as games.my.mrgs.tracker.EventTracker

                val event = argument as MRGSTrackerEvent
                games.my.mrgs.tracker.EventTracker.sendEvent(tracker, event)
            }
        }
    }
}
