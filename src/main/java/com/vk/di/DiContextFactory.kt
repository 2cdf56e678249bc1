/*
 * Registered context factory that builds a new ContentRouterImpl around the given DiContext on
 * every call.
 */
package com.vk.di

import context.DiContext
import content.route.ContentRouter
import router.ContentRouterImpl

internal object DiContextFactory : (DiContext) -> ContentRouter {
    override fun invoke(diContext: DiContext) =
        ContentRouterImpl(diContext)
}
