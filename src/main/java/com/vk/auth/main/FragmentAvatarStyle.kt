package com.vk.auth.main

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.compose.foundation.text.n_2
import androidx.fragment.app.Fragment
import com.vk.core.extensions.hide
import icons.AuthIcons

// Auth screen style backed by the client's UI info; a launcher is created only when enabled
class FragmentAvatarStyle(
    val provider: VkClientUiInfo,
    private val enabled: Boolean
) : n_2() {
    override fun w(context: Context): Drawable = AuthIcons.getDefaultIcon(context)
    override fun r(fragment: Fragment): AuthFlowEvents? {
        // Null when disabled, so callers must handle having no launcher.
        return if (enabled) HintPickerLauncher(fragment) else null
    }
    /**
     * The image view is always hidden by this style.
     */
    public override fun I(view: ImageView) {
        view.hide()
    }
}
