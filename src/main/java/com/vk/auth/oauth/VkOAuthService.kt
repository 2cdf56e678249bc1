package com.vk.auth.oauth

/** The sign-in providers; app/oauth/VerificationProviderFactory matches TINKOFF by its ordinal (8). */
enum class VkOAuthService {
    VK, FAKE_VK, OK, MAILRU, ESIA, SBER, YANDEX, GOOGLE, TINKOFF
}
