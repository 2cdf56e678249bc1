package games.my.cloud.feature_player

import android.widget.ImageView
import games.my.cloud.tv.R
import net.dranevik.android.OverlayMenu

/**
 * The configurator toggle the stream's menu reports (the player's kind of the merged
 * app.callbacks.OverlayCallback, moved here).
 */
class ConfiguratorToggleCallback(private val target: Any) : OverlayMenu.ToggleCallback {
    override fun onToggle(enabled: Boolean) {
        val activity = target as PlayKeyCloudActivity
        // The flag is set even without a binding; only the icon update needs it.
        activity.isConfiguratorEnabled = enabled
        val binding = activity.binding
        if (binding != null) {
            val icon: ImageView = binding.configuratorIcon
            if (enabled) {
                icon.setImageResource(R.drawable.ic_playkey_menu_configurator_on)
            } else {
                icon.setImageResource(R.drawable.ic_playkey_menu_configurator_off)
            }
        }
        // Runs whether or not binding exists.
        activity.refreshOverlay()
    }
}
