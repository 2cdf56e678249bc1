package com.vk.auth.ui

/** The service popup's rows under the name its item click listener takes: one adapter, [ServiceInfoAdapter]. */
typealias OAuthServiceAdapter = ServiceInfoAdapter
