/*
 * Builds an account.checkPassword request from the password and any given profile fields on each
 * call. It returns the ApiClient-wrapped command, marked sensitive and silent, rather than a
 * response.
 */
package com.vk.superapp.api.contract

import api.dto.DtoCallAdapter
import app.ui.util.ApiClient
import request.ApiRequest
import java.util.concurrent.Callable

class CheckPasswordCallable(
    val password: String,
    val lastName: String?,
    val firstName: String?,
    val birthday: String?,
    val phone: String?
) : Callable<Any?> {

    override fun call(): Any? {
        val request = ApiRequest("account.checkPassword", DtoCallAdapter(0))
        request.addStringParam(0, Int.MAX_VALUE, "password", password)
        // Each optional field is added only when it is not null, so absent fields are left out of
        // the request entirely.
        if (lastName != null) {
            request.addStringParam(0, 160, "last_name", lastName)
        }
        if (firstName != null) {
            request.addStringParam(0, 160, "first_name", firstName)
        }
        if (birthday != null) {
            request.addStringParam(0, 10, "birthday", birthday)
        }
        if (phone != null) {
            request.addStringParam(0, 30, "phone", phone)
        }
        val command = ApiClient.wrap(request)
        // Both flags are set before call returns, so whoever runs the command gets it with them
        // already applied.
        command.sensitive = true
        command.silent = true
        return command
    }
}
