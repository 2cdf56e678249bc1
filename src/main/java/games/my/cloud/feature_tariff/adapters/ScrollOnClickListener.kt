/*
 * Smooth-scrolls the RecyclerView holding a clicked hour item so that its bindingAdapterPosition
 * is centred, through TariffScroll. The binding must be an hour item binding, or the cast fails.
 */
package games.my.cloud.feature_tariff.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import binding.ItemTariffHourBinding as TariffHourItemBinding
import app.ui.binding2.BindingViewHolder

class ScrollOnClickListener(
    private val adapterDelegate: BindingViewHolder<*, *>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val parent = (adapterDelegate.binding as TariffHourItemBinding).root.parent as RecyclerView
        TariffScroll.scrollToPosition(adapterDelegate.bindingAdapterPosition, parent)
    }
}
