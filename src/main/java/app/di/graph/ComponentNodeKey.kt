/*
 * Value-equal key pairing a component class with an optional component key.
 */
package app.di.graph

import com.vk.di.ComponentKey
import dicomponent.DiComponent
import kotlin.reflect.KClass

data class ComponentNodeKey<C : DiComponent>(
    val kClass: KClass<C>,
    val componentKey: ComponentKey<*>?
)
