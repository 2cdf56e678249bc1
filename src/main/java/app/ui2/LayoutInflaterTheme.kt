/*
 * Keeps this inflater when its theme resolves vk_accent, otherwise clones it onto the
 * accent-themed context.
 */
package app.ui2

import android.view.LayoutInflater
import app.ui.util2.SharedTypedValues
import games.my.cloud.tv.R

fun LayoutInflater.withAccentTheme(): LayoutInflater {
    return if (context.theme.resolveAttribute(R.attr.vk_accent, SharedTypedValues.typedValue, true)) {
        this
    } else {
        cloneInContext(context.withAccentTheme())
    }
}
