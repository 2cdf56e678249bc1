package app.ui

/** Request tag (okhttp3.Request.tag) read by app.network.interceptors.ThrottlingInterceptor. */
class NoThrottleTag
