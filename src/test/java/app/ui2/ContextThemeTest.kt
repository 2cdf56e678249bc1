/*
 * Checks withAccentTheme. An app context gets a wrapped context whose theme resolves vk_accent to
 * the light or dark colour, chosen by the ThemeState registered in ServiceLocator. A context that
 * already resolves the accent is returned unchanged.
 */
package app.ui2

import android.content.Context
import android.util.TypedValue
import app.bridge2.ThemeState
import app.ui.util.ServiceLocator
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContextThemeTest {

    /**
     * resolveAttribute returns false when the theme lacks the attribute; check makes that fail the
     * test instead of reading an empty TypedValue.
     */
    private fun accentOf(context: Context): Int {
        val value = TypedValue()
        check(context.theme.resolveAttribute(R.attr.vk_accent, value, true))
        return value.data
    }

    @Test
    fun sdkViewsGetTheSdkThemeOfTheHostsModeUnlessTheirContextHasTheAccent() {
        val app: Context = RuntimeEnvironment.getApplication()
        try {
            val light = app.withAccentTheme()
            assertNotSame(app, light)
            assertEquals(0xFF2688EB.toInt(), accentOf(light))

            ServiceLocator.register(ThemeState::class.java, ThemeState.DARK)
            val dark = app.withAccentTheme()
            assertEquals(0xFF71AAEB.toInt(), accentOf(dark))

            // A context whose theme has the accent already is used as it is.
            assertSame(dark, dark.withAccentTheme())
        } finally {
            // Registering LIGHT again afterwards keeps dark mode from reaching later tests.
            ServiceLocator.register(ThemeState::class.java, ThemeState.LIGHT)
        }
    }
}
