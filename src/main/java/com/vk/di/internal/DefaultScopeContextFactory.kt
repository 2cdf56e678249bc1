/*
 * Placeholder for scopeContextFactory that throws IllegalStateException until initialize() points
 * it at the scoped context registry.
 */
package com.vk.di.internal

import context.DiContext
import scope.ScopeOwner

internal object DefaultScopeContextFactory : (ScopeOwner) -> DiContext {
    override fun invoke(scope: ScopeOwner): DiContext =
        throw IllegalStateException("Register implementation")
}
