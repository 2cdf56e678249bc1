/*
 * Gives a context whose theme resolves vk_accent, wrapping it with the current app theme when the
 * attribute is missing.
 */
package app.ui2

import android.content.Context
import android.content.res.Resources
import app.ui.util.ServiceLocator
import app.ui.util2.SharedTypedValues
import games.my.cloud.tv.R
import themes.ThemeContextWrapper

fun Context.withAccentTheme(): Context {
    return runCatching {
        if (theme.resolveAttribute(R.attr.vk_accent, SharedTypedValues.typedValue, true)) {
            this
        } else {
            val themeRes = ServiceLocator.themeSource().f(ServiceLocator.currentTheme())
            ThemeContextWrapper(this, themeRes)
        }
    }.getOrElse {
        ThemeContextWrapper(this, R.style.VkSuperappkit_Light)
    }
}
