package com.vk.api.external

/** The API method call with a captcha answer, under the short name the request builder checks. */
typealias d_2 = ExternalRequest
