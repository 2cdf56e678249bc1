/*
 * Requests an ESIA signature from the OAuth host by posting the client credentials as a
 * URL-encoded form, then builds the signature from four named values in the answer.
 */
package com.vk.superapp.api.internal.oauthrequests

import com.vk.api.external.c_2
import com.vk.api.external.call.b_2
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.internal.QueryStringGenerator
import com.vk.superapp.api.core.SuperappApiCore
import command.BaseApiCommand
import okhttp3.q_2
import okhttp3.w_2
import retry.RetryCall
import auth.vk.VkEsiaSignature

class EsiaSignatureRequest(oauthHost: String, clientId: Int, clientSecret: String) : BaseApiCommand<VkEsiaSignature>() {

    @JvmField
    val signatureUrl: String = "https://$oauthHost/get_esia_signature"

    @JvmField
    val formParams: Map<String, String> = mapOf(
        "client_id" to clientId.toString(),
        "client_secret" to clientSecret,
        "access_type" to "user",
    )

    override fun execute(manager: VKApiManager): VkEsiaSignature {
        val formData = QueryStringGenerator.a(formParams, manager.a.e, null, 0)
        val request = b_2(
            signatureUrl,
            SuperappApiCore.a().i,
            SuperappApiCore.a().j,
            w_2.a_2.a(formData, q_2.a_2.a("application/x-www-form-urlencoded; charset=utf-8"))
        )
        val answer = c_2.a(manager, request, RetryCall(manager, request, ""), true)
        // Map.getValue throws NoSuchElementException when a key is absent, so an answer missing
        // timestamp, scope, state or secret fails the command.
        return VkEsiaSignature(
            answer.allParams.getValue("timestamp"),
            answer.allParams.getValue("scope"),
            answer.allParams.getValue("state"),
            answer.allParams.getValue("secret"),
        )
    }
}
