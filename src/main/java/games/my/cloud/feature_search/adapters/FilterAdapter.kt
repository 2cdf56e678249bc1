/*
 * Builds a two-delegate adapter in which FilterType items render as plain title rows and
 * FilterCheck items render as checkable rows.
 */
package games.my.cloud.feature_search.adapters

import android.view.LayoutInflater
import adapters.DelegateAdapter
import dsl.adapterDelegate
import app.binding.BindingWithCheckedText
import app.binding.BindingWithText

class FilterAdapter(
    onFilterCheckClickListener: ((FilterCheckType, String, Boolean) -> Unit)
) : DelegateAdapter(
    adapterDelegate<FilterType, BindingWithText>({ parent ->
        BindingWithText.inflate(LayoutInflater.from(parent.context), parent, false)
    }) {
        onBind = {
            binding.text.text = requireItem().title
        }
    },
    adapterDelegate<FilterCheck, BindingWithCheckedText>({ parent ->
        BindingWithCheckedText.inflate(LayoutInflater.from(parent.context), parent, false)
    }) {
        // Each bind sets the checked state before the text and installs a fresh click listener.
        // That listener holds this view holder, so a click acts on whichever item is bound at that
        // moment.
        onBind = {
            binding.checkedText.isChecked = requireItem().isChecked
            binding.checkedText.text = requireItem().title
            binding.checkedText.setOnClickListener(FilterCheckClickListener(this, onFilterCheckClickListener))
        }
    }
)
