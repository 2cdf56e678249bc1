/*
 * Reacts to focus changes on an hour item through its RecyclerView's ScaleLayoutManager. Gaining
 * focus calls applyScaleEffect(false), and losing focus calls applyScaleEffect(true).
 */
package games.my.cloud.feature_tariff.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import binding.ItemTariffHourBinding as TariffHourItemBinding
import app.ui.binding2.BindingViewHolder

class ScrollOnFocusListener(
    private val adapterDelegate: BindingViewHolder<*, *>
) : View.OnFocusChangeListener {
    override fun onFocusChange(
        v: View?,
        hasFocus: Boolean
    ) {
        val parent = (adapterDelegate.binding as TariffHourItemBinding).root.parent as RecyclerView
        val manager = parent.layoutManager as ScaleLayoutManager
        if (hasFocus) {
            // Scrolls to the manager's current centre, not to this holder's own position.
            TariffScroll.scrollToPosition(manager.centerPosition, parent)
            manager.applyScaleEffect(false)
        } else {
            manager.applyScaleEffect(true)
        }
    }
}
