/*
 * Base holder type that all of this adapter's holders share.
 */
package games.my.cloud.feature_library.adapters

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

sealed class ItemViewHolder(layout: ConstraintLayout) : RecyclerView.ViewHolder(layout)
