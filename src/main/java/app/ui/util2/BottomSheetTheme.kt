package app.ui.util2

import app.ui.util.ServiceLocator
import com.vk.core.extensions.i
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import games.my.cloud.tv.R
import themes.ThemeContextWrapper

/**
 * Applies a theme to the bottom sheet when the context theme does not define vk_accent.
 */
object BottomSheetTheme {

    fun applyDialogTheme(bottomSheetBuilder: ModalBottomSheet.b_2) {
        val context = bottomSheetBuilder.b.i()

        // When the current context already resolves vk_accent, the builder is left unchanged.
        if (context?.theme?.resolveAttribute(R.attr.vk_accent, SharedTypedValues.typedValue, true) == true) {
            return
        }

        val theme = ServiceLocator.themeSource().f(ServiceLocator.themeMode())
        // The theme id is stored even when it is -1. Only an id other than -1 swaps the builder's
        // context for a themed wrapper.
        bottomSheetBuilder.c.b0 = theme
        if (theme != -1) {
            bottomSheetBuilder.b = ThemeContextWrapper(bottomSheetBuilder.a, theme)
        }
    }

    /** The same step under the name the password sheet calls it by. */
    @JvmStatic
    fun applyTo(bottomSheetBuilder: ModalBottomSheet.b_2) = applyDialogTheme(bottomSheetBuilder)
}
