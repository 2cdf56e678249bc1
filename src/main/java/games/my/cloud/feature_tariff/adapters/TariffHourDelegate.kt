/*
 * Builds the adapter delegate that inflates and binds tariff hour items and sizes each row to the
 * width of its title.
 */
package games.my.cloud.feature_tariff.adapters

import adapters.AdapterItem
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ItemTariffHourBinding
import delegates.adapterDelegate
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.tv.R

/**
 * On bind, measure(0, 0) passes UNSPECIFIED specs, so the title's natural width becomes the root's
 * layout width, which ItemSpacingDecoration reads to center the first and last items. Click, focus
 * and key listeners are set anew on every bind.
 */
fun tariffHourDelegate(onBackPressed: () -> Unit) =
    adapterDelegate<TariffHourItem, AdapterItem, ItemTariffHourBinding>(
        // View Hierarchy
        { parent ->
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tariff_hour, parent, false)
            // The view is inflated with attachToRoot false, so the RecyclerView adds it to the
            // parent itself.
            ItemTariffHourBinding.bind(view)
        }
    ) {
        // View Binder
        onBind = {
            binding.title.text = requireItem().title
            binding.title.setTextColor(requireItem().color)
            binding.dot.setVisible(requireItem().showDot)
            binding.title.measure(0, 0)
            binding.root.layoutParams =
                RecyclerView.LayoutParams(binding.title.measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.root.setOnClickListener(ScrollOnClickListener(this))
            binding.root.setOnFocusChangeListener(ScrollOnFocusListener(this))
            binding.root.setOnKeyListener(TariffKeyListener(this, onBackPressed))
        }
    }
