/*
 * Builds the identity-request screen: a header row for the requesting app, then one row per
 * requested data type. Each type row shows the card already found for that type, or an add prompt
 * if none exists. Rows are built once from identityContext and the stored preferences, and
 * onBindViewHolder picks its fill logic by holder class. Card rows and add rows both call onSelect
 * with the context and the type string, so the caller sees no difference between them.
 */
package com.vk.superapp.browser.internal.ui.identity.adapters

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.setOnClick
import com.vk.core.preference.Preference
import com.vk.core.ui.image.VKImageController
import com.vk.superapp.browser.internal.ui.identity.IdentityCardResolver
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext
import com.vk.superapp.browser.internal.ui.identity.views.IdentityHeaderView
import games.my.cloud.tv.R
import ui.items.AddIdentityCardItem
import ui.items.IdentityAdapterItemApp
import ui.items.ListItem
import ui.items.WebIdentityCardItem
import themes.ThemeAttrs

internal class IdentityContextAdapter(
    private val identityContext: WebIdentityContext,
    private val onSelect: (WebIdentityContext, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The header is always at position 0, followed by requestTypes in order, so there is one type
     * row per requested type, duplicates included.
     */
    private val items = arrayListOf<ListItem>().apply {
        add(IdentityAdapterItemApp(identityContext.app))
        val preference = Preference.preferences.value
        identityContext.requestTypes.mapTo(this) {
            // A null result from findCard means nothing is stored for this type, which turns the
            // row into an add prompt.
            val card = identityContext.findCard(preference, it)
            if (card == null) {
                AddIdentityCardItem(it)
            } else {
                WebIdentityCardItem(card)
            }
        }
    }

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun getItemCount(): Int = items.size


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            // view type of the app header row
            3 -> {
                val context = parent.context
                // The header view is created in code instead of inflated, so it gets its layout
                // params here: full width, height wrapping its content.
                IdentityHeaderHolder(
                    IdentityHeaderView(context, null, 0).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                        )
                    }
                )
            }
            R.layout.vk_identity_card_item -> SelectIdentityCardHolder(
                LayoutInflater.from(parent.context).inflate(
                    viewType, parent, false
                )
            )
            R.layout.vk_add_identity_card_item -> {
                AddIdentityCardHolder(
                    LayoutInflater.from(parent.context).inflate(
                        viewType, parent, false
                    )
                )
            }
            else -> throw IllegalStateException("unsupported this viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is IdentityHeaderHolder) {
            val identityAdapterItem = item as IdentityAdapterItemApp
            val view = holder.itemView as IdentityHeaderView
            val app = identityAdapterItem.app
            // The icon variant fetched is the one getSize returns for 150, drawn with 14f corner
            // rounding and a placeholder while loading.
            view.imageController.load(
                url = app.icon.getSize(150).url,
                options = VKImageController.ImageOptions(
                    cornerRadius = 14f,
                    placeholderRes = R.drawable.vk_default_placeholder_12
                )
            )
            view.titleView.text = view.context.getString(
                R.string.vk_apps_request_access_title,
                app.name
            )

            // The subtitle depends on whether any requested data is still missing, not on this
            // row's own item.
            if (identityContext.hasMissingData()) {
                view.setMessage(R.string.vk_identity_desc)
            } else {
                view.setMessage(R.string.vk_apps_request_data_card_subtitle)
            }
        } else if (holder is AddIdentityCardHolder) {
            val identityItem = item as AddIdentityCardItem
            // For add rows the title field carries the request type string, used both to resolve
            // labels and as the key passed to onSelect.
            val type = identityItem.title
            holder.titleView.text = IdentityCardResolver.getTitle(holder.titleView.context, type)
            val addView = holder.addView
            addView.text = IdentityCardResolver.getAddButtonText(addView.context, type)
        } else if (holder is SelectIdentityCardHolder) {
            val identityItem = item as WebIdentityCardItem
            val card = identityItem.card
            holder.titleView.text = IdentityCardResolver.getTitle(
                holder.titleView.context, card.getType()
            )
            val selectedView = holder.selectedView
            val title = card.getTitle()
            val subtitle = card.getSubtitle()
            // Empty or null subtitle shows the title alone without styling. Otherwise, with title
            // A and subtitle B, the text is "A · B" (length 5) and the grey span covers 1 until 5,
            // greying the separator and subtitle while leaving the title untouched.
            val titleWithSubtitle = if (subtitle.isNullOrEmpty()) {
                SpannableString(title)
            } else {
                val builder = "$title · $subtitle"
                SpannableString(builder).apply {
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                selectedView.context,
                                R.color.vk_gray_400
                            )
                        ),
                        title.length,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            selectedView.text = titleWithSubtitle
        }
    }

    /**
     * Has no fields; binding casts itemView back to IdentityHeaderView.
     */
    inner class IdentityHeaderHolder(view: IdentityHeaderView) :
        RecyclerView.ViewHolder(view)

    inner class AddIdentityCardHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val addView: TextView = view.findViewById(R.id.add_item)

        init {
            val addDrawable = ThemeAttrs.resolve(
                titleView.context, R.drawable.vk_icon_cancel_16, R.attr.vk_accent
            )
            addView.setCompoundDrawablesWithIntrinsicBounds(
                addDrawable, null, null, null
            )

            view.setOnClick {
                // The row's item is looked up at click time by current position, so it must be an
                // AddIdentityCardItem there.
                val item = items[adapterPosition] as AddIdentityCardItem
                onSelect(identityContext, item.title)
            }
        }
    }

    inner class SelectIdentityCardHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val selectedView: TextView = view.findViewById(R.id.selected_item)

        init {
            val addDrawable = ThemeAttrs.resolve(
                selectedView.context, R.drawable.vk_icon_dropdown_24, R.attr.vk_icon_outline_secondary
            )
            selectedView.setCompoundDrawablesWithIntrinsicBounds(
                null, null, addDrawable, null
            )

            view.setOnClick {
                val item = items[adapterPosition] as WebIdentityCardItem
                // Passes the stored card's type, so choosing an existing card and adding a new one
                // reach the same callback in the same shape.
                onSelect(identityContext, item.card.getType())
            }
        }
    }

}
