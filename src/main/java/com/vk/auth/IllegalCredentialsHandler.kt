package com.vk.auth

/** The listener SuperappKitConfig gives the API manager for refused credentials, under its other name. */
typealias IllegalCredentialsHandler = VkDefaultIllegalCredentialsListener
