/*
 * Keeps the text, modifier and letter spacing of one TextDialogTitle call so that call can be
 * rerun later as a (Composer, Int) function.
 */
package games.my.cloud.base.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class TextDialogTitleContent(
    private val `$$changed`: Int,
    private val `$$default`: Int,
    private val `$letterSpacing`: Long,
    private val `$modifier`: Modifier,
    private val `$text`: String
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Sets bit 0 of the saved changed flags; the flags passed to invoke go unused.
        TextDialogTitle(
            `$$changed` or 0x1,
            `$$default`,
            `$letterSpacing`,
            composer,
            `$modifier`,
            `$text`
        )
    }
}
