package games.my.cloud.feature_library.adapters

import app.ui.binding2.BindingViewHolder
import kotlin.jvm.internal.Lambda
import ui.bindings.SimpleBinding

class CopyrightTVBindingConfig : Lambda<Unit>(1), (BindingViewHolder<EmptyViewItem, SimpleBinding>) -> Unit {
  companion object {
    /**
     * Holds no state, so one shared instance serves every holder.
     */
    val instance = CopyrightTVBindingConfig()
  }

  override fun invoke(holder: BindingViewHolder<EmptyViewItem, SimpleBinding>) {
    // define binding processing
    holder.onBind = CopyrightTVBindAction(holder)
  }
}
