package com.vk.superapp.api.internal

import com.vk.api.external.ExternalRequest

// The short names under which ApiMethodRequest sets a call's own access token (l), signature (m) and
// secure flag (n) on the external request builder.

internal var ExternalRequest.Builder.l: String?
    get() = primaryParam
    set(value) { primaryParam = value }

internal var ExternalRequest.Builder.m: String?
    get() = secondaryParam
    set(value) { secondaryParam = value }

internal var ExternalRequest.Builder.n: Boolean
    get() = enabled
    set(value) { enabled = value }
