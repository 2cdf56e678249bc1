/*
 * Wraps a (Boolean) -> Unit callback in its own function object and forwards each checked value
 * unchanged.
 */
package games.my.cloud.base.ui.theme

internal class SwitchCloudToggle(
    private val `$onCheckedChange`: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        val it = checked
        `$onCheckedChange`.invoke(it)
    }
}
