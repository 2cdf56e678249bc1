package games.my.cloud.feature_library.adapters

import app.ui.binding2.BindingViewHolder
import games.my.cloud.base.extentions.enableTvFocus
import games.my.cloud.tv.R
import kotlin.jvm.internal.Lambda
import ui.bindings.SimpleBinding

class CopyrightTVBindAction(
    private val holder: BindingViewHolder<EmptyViewItem, SimpleBinding>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        enableTvFocus(holder.binding.root)
        // Pressing up from this row moves focus to the view with id gameFirstCard.
        holder.binding.root.nextFocusUpId = R.id.gameFirstCard
    }
}
