/*
 * Placeholder held in componentObtainer before initialize(). Any obtainComponent call made earlier
 * fails here with IllegalStateException instead of returning a component.
 */
package com.vk.di.internal

import com.vk.di.AndroidLogger
import component.DiComponent
import context.DiContext
import kotlin.reflect.KClass

internal object DefaultComponentObtainer : (DiContext, KClass<out DiComponent>, AndroidLogger<*>?) -> DiComponent {
    override fun invoke(diContext: DiContext, kClass: KClass<out DiComponent>, argument: AndroidLogger<*>?): DiComponent =
        throw IllegalStateException("Register implementation")
}
