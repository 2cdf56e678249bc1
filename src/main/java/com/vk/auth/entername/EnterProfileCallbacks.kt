package com.vk.auth.entername

import games.my.cloud.feature_player.PlayKeyCloudActivity
import handler.ErrorHandler
import net.dranevik.android.OverlayMenu
import state.ResultState

/**
 * target must suit the method called: a function for apply, EnterProfilePresenter for onError,
 * PlayKeyCloudActivity for onToggle. Otherwise the cast throws.
 */
class EnterProfileCallbacks(@JvmField val target: Any) : ErrorHandler.Listener, io.reactivex.rxjava3.functions.Function<Any?, Any?>, OverlayMenu.ToggleCallback {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any?): Any? = (target as (Any?) -> Any?)(t)

    override fun onError(error: ResultState.Error) {
        (target as EnterProfilePresenter).lazyView?.showServerError(ServerErrorType(error.payload))
    }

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
