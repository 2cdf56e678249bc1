/*
 * Placeholder application-context factory that always throws IllegalStateException until
 * initialize() replaces applicationContextFactory.
 */
package com.vk.di.internal

import android.app.Application
import context.DiContext

internal object DefaultApplicationContextFactory : (Application) -> DiContext {

    override fun invoke(application: Application): DiContext =
        throw IllegalStateException("Register implementation")
}
