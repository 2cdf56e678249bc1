package games.my.cloud.feature_player

import net.dranevik.android.OverlayMenu

/**
 * The virtual gamepad toggle the stream's menu reports (the player's kind of the merged
 * com.vk.auth.entername.EnterProfileCallbacks, moved here).
 */
class GamepadToggleCallback(private val target: Any) : OverlayMenu.ToggleCallback {
    override fun onToggle(enabled: Boolean) {
        val activity = target as PlayKeyCloudActivity
        activity.gamepadEnabled = enabled
        val binding = activity.binding
        // Without a binding only the icon is skipped. Gamepad state still updates.
        if (binding != null) {
            val icon = binding.gamepadIcon
            if (enabled) {
                icon.setImageResource(games.my.cloud.tv.R.drawable.ic_playkey_menu_gamepad_v2_on)
            } else {
                icon.setImageResource(games.my.cloud.tv.R.drawable.ic_playkey_menu_gamepad_v2_off)
            }
        }
        activity.updateGamepadState()
    }
}
