/*
 * Builds two account API calls, each by turning an ApiRequest into a call, adjusting that call's
 * auth flags, and wrapping its single source with a mapper through k_2. Optional arguments are
 * first cleared by the mask bits, and then only the non-null ones reach the request or the call.
 * The order matters: values are filtered first, then params are added, then the call is
 * configured, and only then is it wrapped.
 */
package com.vk.superapp.api.contract

import accesscheck.CheckAccessParser
import calls.ApiCalls
import com.google.android.exoplayer2.e1_2
import com.vk.superapp.api.internal.ApiMethodRequest
import io.reactivex.rxjava3.internal.operators.single.k_2
import request.ApiRequest

object AccountRequests {
    // Each set bit of mask drops the matching optional argument
    @JvmStatic
    fun checkAccess(
        account: GeneratedSuperappApi.Account,
        code: String?,
        password: String?,
        token: String?,
        mask: Int
    ) = run {
        // Bit 1 clears code, bit 2 clears password and bit 4 clears token. For example, mask 5
        // clears code and token and keeps password, while mask 0 keeps all three.
        val codeValue = if ((mask and 1) != 0) null else code
        val passwordValue = if ((mask and 2) != 0) null else password
        val tokenValue = if ((mask and 4) != 0) null else token
        val request = ApiRequest("auth.checkAccess", CheckAccessParser(1)).apply {
            // A null value adds no parameter, so with mask 7 the request carries no optional
            // arguments at all.
            tokenValue?.let { addParam(0, Int.MAX_VALUE, "token", it) }
            passwordValue?.let { addParam(0, Int.MAX_VALUE, "password", it) }
            codeValue?.let { addParam(0, Int.MAX_VALUE, "code", it) }
        }
        val call = ApiCalls.toCall(request)
        // Both flags are set whatever arguments arrive, so this check is built to run without a
        // logged-in user.
        call.allowAnonymous = true
        call.skipAuthCheck = true
        k_2(ApiMethodRequest.toSingleSource(call), GeneratedSuperappApi.Account.CheckAccessMapper)
    }

    // Each set bit of mask drops the matching optional argument
    @JvmStatic
    fun getProfileShortInfo(
        account: GeneratedSuperappApi.Account,
        libverify: String?,
        superAppToken: String?,
        mask: Int
    ) = run {
        // Mask 3 clears both values, so neither block below runs and the call keeps its defaults.
        val libverifyValue = if ((mask and 1) != 0) null else libverify
        val superAppTokenValue = if ((mask and 2) != 0) null else superAppToken
        val request = ApiRequest("account.getProfileShortInfo", e1_2(1)).apply {
            // Only the super app token becomes a request parameter; the libverify value is applied
            // to the call instead.
            superAppTokenValue?.let { addParam(0, Int.MAX_VALUE, "super_app_token", it) }
        }
        val call = ApiCalls.toCall(request)
        // A libverify value replaces the call's access token and clears its secret. Both blocks
        // run if both values survive the mask.
        if (libverifyValue != null) {
            call.accessToken = libverifyValue
            call.secret = null
        }
        // The super app token is sent both as a parameter and as an extra, and it switches the
        // call to a custom, anonymous token.
        if (superAppTokenValue != null) {
            call.useCustomToken = true
            call.allowAnonymous = true
            call.skipAuthCheck = true
            call.putExtra("super_app_token", superAppTokenValue)
        }
        k_2(
            ApiMethodRequest.toSingleSource(call),
            GeneratedSuperappApi.Account.ProfileShortInfoMapper(account.responseMapper)
        )
    }
}
