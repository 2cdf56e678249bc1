package com.vk.auth.main

/** How the user reached a silent sign-in. */
enum class SilentAuthSource {
    INTERNAL, INTERNAL_REG, FAST, BY_LOGIN, BY_PHONE
}
