/*
 * Builds stat-event API calls. Most methods serialize their list with the shared Gson instance
 * into one "events" parameter, configure the call as authorized or anonymous, and map the call's
 * observable through a mapper for that method. trackEvents takes a ready string, and trackVisitor
 * sends an app_id instead.
 */
package com.vk.superapp.api.contract

import calls.ApiCalls
import app.callbacks.AddToGroupParser
import app.callbacks.CheckInviteParser
import callbacks.TrackVisitorParser
import com.vk.superapp.api.generated.GsonHolder
import decoders.AnonymousSakMobileParser
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap
import parsers.SakMobileParser
import request.ApiRequest

class StatsRequests {
    fun addEvents(events: List<*>) = run {
        // The whole list becomes one JSON string parameter, so an empty list is sent as "[]".
        val call = ApiCalls.toCall(ApiRequest("statEvents.add", CheckInviteParser(2)).apply {
            addParam(0, Int.MAX_VALUE, "events", GsonHolder.gson.toJson(events))
        })
        // The plain and SAKMobile variants configure the call as authorized; the Anonymously
        // variants use configureAnonymous.
        ApiCalls.configureAuthorized(call)
        ObservableMap(call.toObservable(null), GeneratedSuperappApi.Stat.AddEventsMapper)
    }

    fun addEventsAnonymously(events: List<*>) = run {
        val call = ApiCalls.toCall(ApiRequest("statEvents.addAnonymously", AddToGroupParser(3)).apply {
            addParam(0, Int.MAX_VALUE, "events", GsonHolder.gson.toJson(events))
        })
        ApiCalls.configureAnonymous(call)
        ObservableMap(call.toObservable(null), GeneratedSuperappApi.Stat.AddEventsAnonymouslyMapper)
    }

    fun addEventsSakMobile(events: List<*>) = run {
        val call = ApiCalls.toCall(ApiRequest("statEvents.addSAKMobile", SakMobileParser(1)).apply {
            addParam(0, Int.MAX_VALUE, "events", GsonHolder.gson.toJson(events))
        })
        ApiCalls.configureAuthorized(call)
        ObservableMap(call.toObservable(null), GeneratedSuperappApi.Stat.AddSakMobileEventsMapper)
    }

    fun addEventsSakMobileAnonymously(events: List<*>) = run {
        val call = ApiCalls.toCall(
            ApiRequest("statEvents.addSAKMobileAnonymously", AnonymousSakMobileParser(3)).apply {
                addParam(0, Int.MAX_VALUE, "events", GsonHolder.gson.toJson(events))
            }
        )
        ApiCalls.configureAnonymous(call)
        ObservableMap(call.toObservable(null), GeneratedSuperappApi.Stat.AddSakMobileEventsAnonymouslyMapper)
    }

    fun trackEvents(str: String?) = run {
        val call = ApiCalls.toCall(ApiRequest("stats.trackEvents", SakMobileParser(5)).apply {
            // str goes out as given and is not serialized here; it may be null.
            addParam(0, Int.MAX_VALUE, "events", str)
        })
        ApiCalls.configureAuthorized(call)
        // This is set after configureAuthorized, so it keeps this value even if that call sets the
        // same flag.
        call.allowAnonymous = true
        ObservableMap(call.toObservable(null), GeneratedSuperappApi.Stat.TrackEventsMapper)
    }

    fun trackVisitor(id: Long) = run {
        // toInt keeps only the low 32 bits, so 4294967297L becomes 1. appId is never null here, so
        // app_id is always added.
        val appId: Int? = id.toInt()
        val request = ApiRequest("stats.trackVisitor", TrackVisitorParser(3)).apply {
            if (appId != null) {
                addIntParam("app_id", appId, 0)
            }
        }
        // No configure call is made here, so the call keeps whatever settings ApiCalls.toCall gave
        // it.
        ObservableMap(ApiCalls.toCall(request).toObservable(null), GeneratedSuperappApi.Stat.TrackVisitorMapper)
    }
}
