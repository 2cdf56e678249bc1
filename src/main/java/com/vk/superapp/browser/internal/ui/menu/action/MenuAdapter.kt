/*
 * Renders the action menu as one RecyclerView list of MenuItem2 rows followed by one extra
 * empty-space row. Each item's viewType picks the holder in onCreateViewHolder, and
 * onBindViewHolder switches on the sealed item subtype and checks the holder type before filling
 * it. Rows for recommendations and horizontal actions hold their own nested adapters, which get
 * new data and a full refresh only when the list differs. Assigning items does not notify the
 * adapter, so the caller has to do it, for example with ActionsDiffCallback.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.resolveColorByAttr
import com.vk.core.ui.image.VKImageController

internal class MenuAdapter(
    private val listener: ActionMenuListener,
    private val otherActionListener: OtherActionListener,
    private val horizontalActionListener: HorizontalActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by the caller; the adapter never changes it.
     */
    var items: List<MenuItem2> = emptyList()

    /**
     * The extra slot is the filler row: with 3 items the count is 4 and position 3 gets view type
     * 10.
     */
    override fun getItemCount() = items.size + 1

    /**
     * Any position at or past the end of items maps to type 10, the EmptySpaceViewHolder.
     */
    override fun getItemViewType(position: Int) =
        if (items.size <= position) 10 else items[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The filler row has no item, so binding stops here.
        if (items.size <= position) return
        val item = items[position]
        when (item) {
            is MenuItem2.Header -> {
                if (holder is MenuHeaderViewHolder) {
                    // canShowMore sets the holder's expanded flag, which decides below whether the
                    // more view is shown.
                    holder.expanded = item.canShowMore
                    val expanded = holder.expanded
                    // The image option value is 12 for collapsible headers and 10 otherwise.
                    holder.headerIcon.load(
                        item.iconUrl, VKImageController.ImageOptions(
                            if (holder.isCollapsible) 12f else 10f
                        )
                    )
                    holder.titleView.text = item.title
                    holder.moreView.let {
                        // When expanded, the more view is shown and the whole header row becomes
                        // clickable with the theme's selectable background.
                        if (expanded) {
                            it.isVisible = true
                            val outValue = TypedValue()
                            // resolveRefs is true, so resourceId holds the final drawable resource
                            // for setBackgroundResource.
                            holder.itemView.context.theme.resolveAttribute(
                                android.R.attr.selectableItemBackground,
                                outValue,
                                true
                            )
                            holder.itemView.setBackgroundResource(outValue.resourceId)
                            holder.itemView.isClickable = true
                        } else {
                            it.isVisible = false
                        }
                    }
                }
            }
            is MenuItem2.Recommendations -> {
                if (holder is RecommendationsViewHolder) {
                    holder.shimmer.run {
                        // A null title means recommendations have not arrived yet, so the shimmer
                        // runs in place of the title.
                        if (item.title == null) {
                            //нет данных
                            isVisible = true
                            startShimmer()
                        } else {
                            stopShimmer()
                            isVisible = false
                            holder.title.run {
                                isVisible = true
                                text = item.title
                            }
                        }
                    }
                    val adapter = holder.adapter
                    // Comparing by list equality skips the full notifyDataSetChanged when a rebind
                    // carries the same recommendations.
                    if (item.data != adapter.items) {
                        adapter.items = item.data
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            is MenuItem2.HorizontalActions -> {
                if (holder is HorizontalActionsViewHolder) {
                    val adapter = holder.adapter
                    // Same guard as for recommendations: the nested adapter is only refreshed when
                    // the action list really changed.
                    if (item.actions != adapter.actions) {
                        adapter.actions = item.actions
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            is MenuItem2.OtherActions -> {
                if (holder is OtherActionViewHolder) {
                    // The holder keeps the bound action alongside the text and icon set from its
                    // resources.
                    holder.action = item.action
                    holder.descriptionView.setText(item.action.titleRes)
                    holder.iconView.setImageResource(item.action.iconRes)
                    // The icon is tinted with the color that the action's theme attribute resolves
                    // to in this row's context.
                    holder.iconView.setColorFilter(
                        resolveColorByAttr(
                            item.action.iconColorAttr,
                            holder.itemView.context
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // These numbers match the view types given by the MenuItem2 subclasses, plus 10 for the
        // filler row; any other value throws IllegalStateException.
        return when (viewType) {
            0 -> {
                MenuHeaderViewHolder(listener, inflater, parent)
            }
            1 -> {
                RecommendationsViewHolder(listener, inflater, parent)
            }
            2 -> {
                HorizontalActionsViewHolder(listener, inflater, parent, horizontalActionListener)
            }
            3 -> {
                OtherActionViewHolder(listener, otherActionListener, inflater, parent)
            }
            10 -> {
                EmptySpaceViewHolder(inflater, parent)
            }
            else -> throw IllegalStateException()
        }
    }
}
