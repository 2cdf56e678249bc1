/*
 * Declares the status bar styling contract and a hex color parser that accepts short, long,
 * prefixed and unprefixed forms.
 */
package ui.statusbar

import android.graphics.Color
import com.vk.superapp.browser.ui.StatusBarStyleCallback
import app.ui.model.StatusBarStyle

interface StatusBarController {

    fun setCallback(callback: StatusBarStyleCallback?)

    fun setStyleName(style: String)

    fun setNavigationColor(color: Int)

    fun applyStyle(style: StatusBarStyle, fromTop: Boolean)

    fun reapplyStyle()

    fun isVkApp(): Boolean

    fun isLightStyle(): Boolean

    object ColorParser {

        /**
         * For example, "#abc" and "abc" both become "#AABBCC", "ff8800" becomes "#FF8800", and
         * "#ff8800" is only uppercased. An empty string throws at value[0], and anything
         * Color.parseColor rejects throws IllegalArgumentException.
         */
        fun parseColor(value: String): Int {
            val prefixed = value[0] == '#'
            val expandLong = prefixed && (value.length == 4 || value.length == 5)
            // A four-character unprefixed value counts as short form, so "abcd" becomes
            // "#AABBCCDD".
            val expandShort = !prefixed && (value.length == 3 || value.length == 4)

            // Short forms are expanded by doubling every digit and always get a '#' prefix
            val color = if (expandLong || expandShort) {
                buildString {
                    append('#')
                    value.forEachIndexed { index, char ->
                        if (!prefixed || index != 0) {
                            append(char).append(char)
                        }
                    }
                }.uppercase()
            } else if (!prefixed && (value.length == 6 || value.length == 8) &&
                value.all { it in "0123456789abcdefABCDEF" }
            ) {
                "#" + value.uppercase()
            } else {
                value.uppercase()
            }

            return Color.parseColor(color)
        }
    }

    // Marker type for the listener that is told about style changes.
    interface StatusBarCallback

    companion object {

        const val NONE = 0

    }
}
