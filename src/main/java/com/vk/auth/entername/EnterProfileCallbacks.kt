/*
 * One target object serves three callback interfaces. Each method casts target to the type it
 * needs, so a wrong target fails only when that particular method is called.
 */
package com.vk.auth.entername

import games.my.cloud.feature_player.GamepadToggleCallback
import handler.ErrorHandler
import net.dranevik.android.OverlayMenu
import state.ResultState

class EnterProfileCallbacks(@JvmField val target: Any) : ErrorHandler.Listener, io.reactivex.rxjava3.functions.Function<Any?, Any?>, OverlayMenu.ToggleCallback {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any?): Any? = (target as (Any?) -> Any?)(t)

    /**
     * Wraps the error payload in ServerErrorType for the presenter's view; nothing happens when no
     * view is attached.
     */
    override fun onError(error: ResultState.Error) {
        (target as EnterProfilePresenter).lazyView?.showServerError(ServerErrorType(error.payload))
    }

    /**
     * Each toggle builds a new GamepadToggleCallback around the same target and delegates to it.
     */
    override fun onToggle(enabled: Boolean) = GamepadToggleCallback(target).onToggle(enabled)
}
