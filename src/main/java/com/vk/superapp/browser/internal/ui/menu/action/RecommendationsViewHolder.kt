/*
 * Builds the menu row for app recommendations: a horizontal list fed by a nested adapter, plus a
 * title and a shimmer placeholder. Creating the holder asks the presenter to load recommendations,
 * and MenuAdapter later fills the title and pushes data into the nested adapter. Each cell shows
 * an app icon and name, or a shimmer for an empty placeholder item, and forwards clicks to the
 * presenter. Both the row and each cell cast the listener to ActionMenuPresenter, so any other
 * listener type throws ClassCastException.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.resolveColorByAttr
import com.vk.core.extensions.setClickHandler
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.core.view.TextViewEllipsizeEnd
import com.vk.superapp.ui.shimmer.Shimmer
import com.vk.superapp.ui.shimmer.ShimmerFrameLayout
import games.my.cloud.tv.R
import app.image2.ImageController
import app.vkapi.createRipple
import app.ui.util.ServiceLocator

internal class RecommendationsViewHolder(
    listener: ActionMenuListener,
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.vk_action_menu_recommendations_item, parent, false)) {

    /**
     * Public so MenuAdapter can compare and replace its items on bind.
     */
    val adapter = RecommendationsAdapter(listener)

    /**
     * Shown with an animation while the title is null, then stopped and hidden by MenuAdapter once
     * a title is bound.
     */
    val shimmer = itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout)

    val title = itemView.findViewById<TextView>(R.id.title)

    /**
     * Attaches the nested list and shimmer style, then asks the presenter to load recommendations,
     * which happens again each time the RecyclerView creates a new holder of this type.
     */
    init {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recommendation_recycler).apply {
            layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
            adapter = this@RecommendationsViewHolder.adapter
        }
        // Shimmer colors come from theme attributes, with no tilt and a fully opaque base.
        shimmer.setShimmer(
            Shimmer.ColorHighlightBuilder()
                .setTilt(0f)
                .setBaseColor(resolveColorByAttr(R.attr.vk_im_bubble_incoming, shimmer.context))
                .setHighlightColor(resolveColorByAttr(R.attr.vk_loader_track_fill, shimmer.context))
                .setBaseAlpha(1f)
                .build()
        )
        (listener as ActionMenuPresenter).loadRecommendationItems()
    }

    internal class RecommendationsAdapter(
        private val listener: ActionMenuListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Assigned by MenuAdapter, which calls notifyDataSetChanged right after.
         */
        var items: List<RecommendationItem> = emptyList()

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast always holds because onCreateViewHolder only ever creates
            // RecommendationAppHolder.
            holder as RecommendationAppHolder
            val item = items[position]
            holder.item = item
            // A real recommendation shows its icon container and name and hides the shimmer; any
            // other item shows only the shimmer.
            val isRecommendation = item is RecommendationItem.Recommendation
            holder.headerIconContainer.isVisible = isRecommendation
            holder.description.isVisible = isRecommendation
            holder.shimmer.isVisible = !isRecommendation
            when (item) {
                is RecommendationItem.Recommendation -> {
                    holder.iconView.load(item.imageUrl, VKImageController.ImageOptions(16f))
                    holder.description.setTextWithEllipsis(item.webApp.name, null, false)
                    // The shimmer is stopped because a recycled holder may last have shown a
                    // placeholder.
                    holder.shimmer.stopShimmer()
                }
                is RecommendationItem.EmptyItem -> {
                    holder.shimmer.run {
                        startShimmer()
                        // Forces a redraw so the restarted shimmer shows on a recycled view.
                        invalidate()
                    }
                }
            }
        }

        /**
         * There is a single view type, so viewType is ignored.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return RecommendationAppHolder(listener, inflater, parent)
        }
    }

    internal class RecommendationAppHolder(
        private val listener: ActionMenuListener,
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.vk_recommendations_menu_item, parent, false)) {

        val description = itemView.findViewById<TextViewEllipsizeEnd>(R.id.description)

        val shimmer = itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout)

        val headerIconContainer = itemView.findViewById<VKPlaceholderView>(R.id.header_icon_container)

        val iconView: ImageController

        /**
         * Set on each bind and read by the click handler; before the first bind it is null and
         * clicks do nothing.
         */
        var item: RecommendationItem? = null

        init {
            ServiceLocator.imageBridge()
            iconView = ImageController(headerIconContainer.context)
            // The placeholder view is swapped out of the layout for the image controller's view.
            headerIconContainer.replaceWith(iconView.view)

            // Clicks send the currently bound item to the presenter.
            itemView.setClickHandler {
                item?.let { item ->
                    (listener as ActionMenuPresenter).onRecommendationItemClicked(item)
                }
            }

            shimmer.setShimmer(
                Shimmer.ColorHighlightBuilder()
                    .setTilt(0f)
                    .setBaseColor(resolveColorByAttr(R.attr.vk_im_bubble_incoming, shimmer.context))
                    .setHighlightColor(
                        resolveColorByAttr(
                            R.attr.vk_loader_track_fill,
                            shimmer.context
                        )
                    )
                    .setBaseAlpha(1f)
                    .build()
            )
            // The ripple gets 8 scaled by screen density, for example 16 px at density 2.
            itemView.background = itemView.context.createRipple(Screen.density() * 8f)
        }
    }
}
