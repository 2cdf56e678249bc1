/*
 * Keeps the arguments of one CloudCheckbox call so that call can be rerun later as a (Composer,
 * Int) function with the same modifier, callback and checked value.
 */
package games.my.cloud.base.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class CloudCheckboxContent(
    private val `$$changed`: Int,
    private val `$$default`: Int,
    private val `$modifier`: Modifier,
    private val `$onCheckedChange`: (Boolean) -> Unit,
    private val `$checked`: Boolean
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Sets bit 0 of the saved changed flags; the flags passed to invoke go unused.
        CloudCheckbox(
            `$$changed` or 0x1,
            `$$default`,
            composer,
            `$modifier`,
            `$onCheckedChange`,
            `$checked`
        )
    }
}
