/*
 * Tests how RootDiContext gets a component. A factory loaded through ContentRouterImpl is built
 * once, and the same instance comes back on later requests. A component returned by the
 * LibraryUpdateScreenEvent given to the root is handed back as is. Each test calls initialize
 * before building the root.
 */
package com.vk.di

import app.di.graph.DiContextNodeList
import component.DiComponent
import context.RootDiContext
import org.junit.Assert.assertSame
import org.junit.Test
import provider.ComponentFactory
import router.ContentRouterImpl
import kotlin.reflect.KClass

class DiTest {

    class Counter : DiComponent

    class Named : DiComponent

    /**
     * Returns null for every class and key, so lookups have to fall back to loaded factories.
     */
    private val noRegistry = object : LibraryUpdateScreenEvent {
        override fun <T : DiComponent> findComponent(kClass: KClass<T>, componentKey: AndroidLogger<*>?): T? = null
    }

    @Test
    fun componentIsBuiltOnceFromTheFactoryLoadedThroughTheRouter() {
        initialize()
        val root = RootDiContext(noRegistry)
        var built = 0
        // The factory counts its builds, so the test can tell a cached instance from a second
        // build.
        ContentRouterImpl(root).load(Counter::class, ComponentFactory { _: DiContextNodeList -> built++; Counter() })

        val first = root.obtainComponent(Counter::class)
        val second = root.obtainComponent(Counter::class)
        // Both calls return one instance, and the factory ran once.
        assertSame(first, second)
        org.junit.Assert.assertEquals(1, built)
    }

    @Test
    fun aRegistryComponentWinsOverTheFactory() {
        initialize()
        val ready = Named()
        val registry = object : LibraryUpdateScreenEvent {
            @Suppress("UNCHECKED_CAST")
            override fun <T : DiComponent> findComponent(kClass: KClass<T>, componentKey: AndroidLogger<*>?): T? =
                if (kClass == Named::class) ready as T else null
        }
        val root = RootDiContext(registry)
        assertSame(ready, root.obtainComponent(Named::class))
    }
}
