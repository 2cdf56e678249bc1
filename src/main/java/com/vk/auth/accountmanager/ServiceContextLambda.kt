/*
 * Supplies AccountManagerRepository instances built from the authenticator service's own context,
 * wrapped in ContextLambda and handed to AccountManagerFactory's proxy.
 */
package com.vk.auth.accountmanager

import android.content.Context

/**
 * Класс-лямбда, для создания AccountManagerRepository посредством [Context]
 */
internal class ServiceContextLambda(service: VkAccountAuthenticatorService) : () -> AccountManagerRepository {

    private val context: Context = service

    override fun invoke(): AccountManagerRepository = AccountManagerFactory().createProxy(ContextLambda(context))
}
