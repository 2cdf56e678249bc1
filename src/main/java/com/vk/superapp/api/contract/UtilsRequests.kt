/*
 * Builds three utils API calls. Each adds name parameters, configures the call as anonymous and
 * maps its observable with a method-specific mapper. The two name checks hit the same API method
 * and differ only in how the name is sent and which mapper reads the reply.
 */
package com.vk.superapp.api.contract

import calls.ApiCalls
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap
import request.ApiRequest
import usernames.CheckUserNameParser
import usersex.GuessUserSexParser

class UtilsRequests {
    fun checkUserName(fullName: String) = run {
        val call = ApiCalls.toCall(ApiRequest("utils.checkUserName", CheckUserNameParser(4)).apply {
            addParam(0, Int.MAX_VALUE, "full_name", fullName)
        })
        ApiCalls.configureAnonymous(call)
        ObservableMap(call.toObservable(null), GeneratedSuperappApi.VkUtils.CheckUserNameMapper)
    }

    fun checkUserNameParts(firstName: String, lastName: String) = run {
        // This calls the same method as checkUserName, but sends the name split into first_name
        // and last_name and reads the reply with CheckUserNamePartsMapper.
        val call = ApiCalls.toCall(ApiRequest("utils.checkUserName", CheckUserNameParser(4)).apply {
            addParam(0, Int.MAX_VALUE, "first_name", firstName)
            addParam(0, Int.MAX_VALUE, "last_name", lastName)
        })
        ApiCalls.configureAnonymous(call)
        ObservableMap(call.toObservable(null), GeneratedSuperappApi.VkUtils.CheckUserNamePartsMapper)
    }

    fun guessUserSex(firstName: String?, lastName: String) = run {
        val call = ApiCalls.toCall(ApiRequest("utils.guessUserSex", GuessUserSexParser(2)).apply {
            // firstName may be null and is passed to addParam without the null check used in
            // AccountRequests.
            addParam(0, Int.MAX_VALUE, "first_name", firstName)
            addParam(0, Int.MAX_VALUE, "last_name", lastName)
        })
        // The call is configured after the request is built and before its observable is taken.
        ApiCalls.configureAnonymous(call)
        ObservableMap(call.toObservable(null), GeneratedSuperappApi.VkUtils.GuessUserSexMapper)
    }
}
