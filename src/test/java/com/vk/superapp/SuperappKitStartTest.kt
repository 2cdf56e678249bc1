package com.vk.superapp

import app.ui.util.ServiceLocator
import com.vk.auth.main.VkClientAuthLib
import com.vk.superapp.browser.ui.router.DefaultBrowserUiRouter
import games.my.cloud.ThisApp
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The program's start brings up the mini-app kit: its settings, the sign-in library and the UI router.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
class SuperappKitStartTest {

    @Test
    fun theStartInitializesTheKit() {
        val app = RuntimeEnvironment.getApplication()

        assertTrue(SuperappInitializer.isInitialized)
        // The UI router is registered (the locator throws until the kit's start registers one).
        assertTrue(ServiceLocator.getUiRouter() is DefaultBrowserUiRouter)
        assertSame(app, VkClientAuthLib.context)
        // The kit's anonymous toggles were set up (the start reads one of them).
        assertTrue(SuperappBrowserCore.settings.anonymousFeatureSettings.featureManager.features is com.vk.toggle.anonymous.SakFeatures)
    }
}
