/*
 * Shows the saved identity cards of one type as a pick list. If the card limit for that type is
 * not reached, an add button follows the cards. The rows are built once, when the adapter is
 * constructed, from identityContext.identityCard. Each row's viewType is also the layout resource
 * that gets inflated for it. Card rows and the button both report clicks through onItemClick, with
 * the card id or with null for the button, and a check mark shows on the card whose id equals
 * selectedId.
 */
package com.vk.superapp.browser.internal.ui.identity.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.setOnClick
import com.vk.superapp.browser.internal.ui.identity.IdentityCardResolver
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext
import games.my.cloud.tv.R
import ui.items.IdentityAdapterItemCard
import ui.items.ListItem

/**
 * selectedId only drives the check mark; it is never changed here, so a new selection needs a new
 * adapter or external handling.
 */
internal class IdentityAdapter(
    private val identityContext: WebIdentityContext,
    private val type: String,
    private val selectedId: Int,
    private val onItemClick: (type: String, cardId: Int?, identityContext: WebIdentityContext) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled once in the constructor and never changed. Later changes to identityCard are not
     * reflected. Cards come first in the order getCards returns them, and the button, when
     * present, is always the last row.
     */
    private val items = arrayListOf<ListItem>().apply {
        val identityCard = identityContext.identityCard
        identityCard.getCards(type).mapTo(this) {
            IdentityAdapterItemCard(it)
        }
        // The add row is left out entirely at the limit, so getItemCount then equals the number of
        // cards.
        if (!identityCard.isLimitReached(type)) {
            add(
                ListItem(
                    R.layout.vk_material_list_button_blue
                )
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Because view types are layout ids, viewType is passed straight to inflate; any id not
        // listed here throws.
        return when (viewType) {
            R.layout.vk_material_list_button_blue -> {
                ButtonHolder(
                    LayoutInflater.from(parent.context).inflate(
                        viewType, parent, false
                    )
                )
            }
            R.layout.vk_identity_item -> Holder(
                LayoutInflater.from(parent.context).inflate(
                    viewType, parent, false
                )
            )
            else -> throw IllegalStateException("unsupported this viewType")
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            // The cast relies on Holder being created only for the vk_identity_item view type,
            // which must belong to card items.
            val item = items[position] as IdentityAdapterItemCard
            val card = item.card
            holder.titleView.text = card.getTitle()
            holder.subtitleView.text = card.getSubtitle()
            val isSelected = selectedId == card.getId()
            // Visibility is set both ways on every bind because recycled holders may still show a
            // previous row's check.
            holder.checkView.isVisible = isSelected
        } else if (holder is ButtonHolder) {
            // The button layout's root view must be a TextView, or this cast fails.
            val view = holder.itemView as TextView
            view.text = IdentityCardResolver.getAddButtonText(view.context, type)
        }
    }


    inner class Holder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val subtitleView: TextView = view.findViewById(R.id.subtitle)
        val checkView: ImageView = view.findViewById(R.id.check)

        init {
            // Tinted icon built once per holder rather than per bind; the non-null assertion
            // throws if the drawable cannot be loaded.
            val iconDone24 =
                AppCompatResources.getDrawable(itemView.context, R.drawable.vk_icon_done_24)!!
            DrawableCompat.setTint(
                iconDone24,
                ContextCompat.getColor(itemView.context, R.color.vk_header_blue)
            )
            checkView.setImageDrawable(iconDone24)

            view.setOnClick {
                // Position is read at click time, not captured at bind, so the lookup follows the
                // row's current place in items.
                val adapterItem = items[adapterPosition] as IdentityAdapterItemCard
                val card = adapterItem.card
                onItemClick(type, card.getId(), identityContext)
            }
        }
    }

    inner class ButtonHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        init {
            view.setOnClick {
                // A null card id tells the callback the add button was pressed rather than an
                // existing card.
                onItemClick(type, null, identityContext)
            }
        }
    }

}
