/*
 * Shows verification-method rows and restore rows in a RecyclerView, and
 * MethodSelectorDiffCallback decides how list updates are applied. The item's class picks a view
 * type, and the view type picks the holder. Binding then casts the item back to the class that
 * matches the holder.
 */
package verification

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.loginconfirmation.g_2
import com.vk.auth.verification.method_selection.api.MethodSelectorItem

/**
 * Adapter for showing the list of available verification methods
 */
internal class MethodSelectorAdapter :
    ListAdapter<MethodSelectorItem, RecyclerView.ViewHolder>(MethodSelectorDiffCallback()) {

    /**
     * These numbers must match onCreateViewHolder, where 0 builds restore rows and 1 builds
     * verification rows.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is MethodSelectorItem.RestoreType -> 0
        is MethodSelectorItem.VerificationType -> 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is MethodTypeViewHolder -> {
                // The cast holds because only verification items get view type 1, which creates
                // this holder.
                val verificationType = item as MethodSelectorItem.VerificationType
                holder.title.setText(verificationType.b)
                holder.image.setImageResource(verificationType.e)
                holder.info.setText(verificationType.d)
                // A click on the whole row goes to g_2, built with 1, null and the item.
                holder.layout.setOnClickListener(g_2(1, null, verificationType))
            }
            is RestoreViewHolder -> {
                val restoreType = item as MethodSelectorItem.RestoreType
                holder.restoreButton.setText(restoreType.b)
                // Type 0 with a null target makes the listener call
                // androidx.compose.animation.a_2.f(null).
                holder.restoreButton.setOnClickListener(MethodSelectorClickListener(null, 0))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> MethodTypeViewHolder(parent)
            0 -> RestoreViewHolder(parent)
            else -> error("Unknown viewType = $viewType")
        }
}
