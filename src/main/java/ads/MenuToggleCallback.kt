/*
 * Adapts one owner object to three callback interfaces: apply hands its three arguments to the
 * owner as a Function3, and onToggle writes the stretch flag into the owner as a
 * PlayKeyCloudActivity.
 */
package ads

import core.provider2.Function3
import games.my.cloud.feature_player.PlayKeyCloudActivity
import mapping.TriMapper
import net.dranevik.android.OverlayMenu
import org.json.JSONObject

class MenuToggleCallback(val owner: Any) : TriMapper,
    func.ThrowingTriFunction<Any?, Any?, Any?, Any?>, OverlayMenu.ToggleCallback {

    /**
     * The owner's result is cast to JSONObject?, so a non-null result of any other type throws
     * ClassCastException.
     */
    override fun apply(v1: Any?, v2: Any?, v3: Any?) =
        (owner as Function3<Any?, Any?, Any?, Any?>)
            .invoke(v1, v2, v3) as JSONObject?

    override fun onToggle(isToggled: Boolean)  {
        val obj = owner as PlayKeyCloudActivity
        obj.videoStretchEnabled = isToggled
        // Toggled on shows the stretch_off drawable and toggled off shows stretch_on;
        // updateMenuState runs only after the flag is set.
        obj.menuBinding?.stretchButton?.setImageResource(
            if (isToggled) games.my.cloud.tv.R.drawable.ic_playkey_menu_video_stretch_off
            else games.my.cloud.tv.R.drawable.ic_playkey_menu_video_stretch_on)
        obj.updateMenuState()
    }
}
