/*
 * On each click, the listener toggles the checkable row, stores the new state in the bound item
 * and then reports it.
 */
package games.my.cloud.feature_search.adapters

import android.view.View
import app.ui.binding2.BindingViewHolder
import app.binding.BindingWithCheckedText

class FilterCheckClickListener(
    private val delegate: BindingViewHolder<FilterCheck, BindingWithCheckedText>,
    private val listener: ((FilterCheckType, String, Boolean) -> Unit),
) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(delegate) {
            binding.checkedText.toggle()
            // The state is written back so that a later rebind shows the toggled value.
            requireItem().isChecked = binding.checkedText.isChecked
            listener(requireItem().type, requireItem().id, binding.checkedText.isChecked)
        }
    }
}
