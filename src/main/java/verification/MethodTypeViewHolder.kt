/*
 * Inflates one verification-method row without attaching it to the parent. It looks up the image,
 * title, info and clickable layout views once, so binding only has to set their contents.
 */
package verification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import games.my.cloud.tv.R

/**
 * Holder for the verification method item
 */
internal class MethodTypeViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.vk_auth_method_selector_type_item, parent, false
    )
) {

    companion object {
        const val VIEW_TYPE = 0
    }

    val image: ImageView = itemView.findViewById(R.id.method_selector_type_image)

    val title: TextView = itemView.findViewById(R.id.method_selector_type_title)

    val info: TextView = itemView.findViewById(R.id.method_selector_type_info)

    /**
     * The adapter puts the click listener on this whole layout rather than on single parts of the
     * row.
     */
    val layout: View = itemView.findViewById(R.id.method_selector_type_layout)

}
