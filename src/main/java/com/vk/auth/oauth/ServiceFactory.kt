/*
 * Supplies a new ContextService, built on the presenter's context, on every invocation.
 */
package com.vk.auth.oauth

import services.ContextService

class ServiceFactory(private val presenter: OAuthView) : () -> ContextService {

    override fun invoke(): ContextService {
        return ContextService(presenter.context)
    }
}
