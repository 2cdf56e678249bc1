package com.vk.superapp.api.analytics

/** The sign-in flow the auth requests' stat parameters report (flow_type); a() is the value sent. */
enum class RegistrationStatFlowType(val value: String) {
    AUTH_WITHOUT_PASSWORD("auth_without_password");

    fun a(): String = value
}
