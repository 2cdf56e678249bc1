/*
 * Placeholder router factory in contextFactory that throws IllegalStateException until
 * initialize() installs DiContextFactory.
 */
package com.vk.di.internal

import context.DiContext
import content.route.ContentRouter

internal object DefaultContextFactory : (DiContext) -> ContentRouter {

    override fun invoke(diContext: DiContext) =
        throw IllegalStateException("Register implementation")
}
