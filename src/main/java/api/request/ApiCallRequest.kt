package api.request

import com.vk.api.external.ExternalRequest
import com.vk.api.sdk.n_2
import com.vk.api.sdk.okhttp.h_2

class ApiCallRequest(builder: Builder) : h_2(builder) {

    /**
     * Values are copied at construction, so later builder changes do not reach a built request.
     */
    val captchaSid: String? =
        builder.captchaSid
    val captchaKey: String? =
        builder.captchaKey
    val forceCaptcha: Boolean =
        builder.forceCaptcha

    val fromCache = builder.fromCache

    class Builder : h_2.a_2() {

        /**
         * Base fields are applied first. The captcha and cache fields are set only when the call
         * is an ExternalRequest, and otherwise keep their defaults.
         */
        fun applyCall(call: n_2) {
            super.c(call)
            if (call !is ExternalRequest) return

            captchaSid = call.l
            // l is the call's own access token (ApiMethodRequest.accessToken): it goes out in place of the session's.
            call.l?.let { d["access_token"] = it }
            captchaKey = call.m
            forceCaptcha = call.n
            // a comes from the call, replacing any earlier value.
            a = call.a
            fromCache = call.h
        }

        override fun d(value: String?) {
            a = value
        }

        // Not supported on this builder; applyCall takes its place.
        override fun c(call: n_2): h_2.a_2 {
            throw NullPointerException()
        }

        override fun b(): ApiCallRequest {
            return ApiCallRequest(this)
        }

        var captchaSid: String? = null
        var captchaKey: String? = null
        var forceCaptcha: Boolean = false
        var fromCache: Boolean = false
    }
}
