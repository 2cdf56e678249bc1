/*
 * Sends the COMPLETE_SESSION step of the session statistic when called; SessionStatTask wraps it
 * in a Completable so the send runs on a background scheduler.
 */
package com.vk.superapp.stats

import android.app.Application
import com.vk.stat.sak.scheme.SchemeStatSak.TypeSakSessionsEventItem
import superapp.stat.SakSessionStat
import superapp.stat.SuperappStatConfig
import java.util.concurrent.Callable

internal class SessionEndCallable(
    private val application: Application,
    private val config: SuperappStatConfig
) : Callable<Any> {

    override fun call(): Any =
        SakSessionStat(application, TypeSakSessionsEventItem.Step.COMPLETE_SESSION, config).send()
}
