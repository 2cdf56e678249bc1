/*
 * Inflates the restore row, using the parent only for layout parameters, and keeps its button text
 * view, which the adapter labels and connects to a click listener.
 */
package verification

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import games.my.cloud.tv.R

/**
 * Holder for the restore button item
 */
internal class RestoreViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.vk_auth_method_selector_restore_item,
        parent,
        false
    )
) {

    val restoreButton: TextView = itemView.findViewById(R.id.method_selector_restore_button)

}
