/*
 * Shows a paged list of game cards and "go to all" category items in a RecyclerView.
 * getItemViewType sorts each item into a view type, onCreateViewHolder inflates the matching
 * layout and hooks up its focus listener, and onBindViewHolder fills a recycled holder with the
 * item at its position. The adapter keeps a weak reference to the RecyclerView it is attached to
 * and hands itself to each game card's focus listener, which can then call back into
 * onGoToAllClick.
 */
package games.my.cloud.feature_library.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import ui.bindings.DetailBinding
import ui.bindings.TitleBinding
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.base.extentions.enableTvFocus
import games.my.cloud.base.extentions.loadRoundedCorners
import games.my.cloud.tv.R
import java.lang.ref.WeakReference
import listeners.SharedClickListener
import bindings.ViewFinder

class GamesPagingAdapter(
    private val cardWidth: Int,
    private val onGameClicked: (Int) -> Unit,
    private val onCategoryClick: ((GameCategoryType) -> Unit)?,
    private val onAllCategoryClick: (() -> Unit)?
) : PagingDataAdapter<BaseViewItem, ItemViewHolder>(ViewItemDiffCallback()) {

    /**
     * Holds null until onAttachedToRecyclerView runs; being weak, it does not keep the
     * RecyclerView alive after the view goes away.
     */
    var recyclerView: WeakReference<RecyclerView> = WeakReference(null)

    /**
     * PagingDataAdapter.getItem returns null for placeholders, so a not-yet-loaded item falls to
     * the else branch and becomes EMPTY_ITEM.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is Game -> GAME_ITEM
            is GoToAllViewItem -> GO_TO_ALL_ITEM
            else -> EMPTY_ITEM
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Stored before super is called, so the reference is already in place for anything the
        // base class does on attach.
        this.recyclerView = WeakReference(recyclerView)
        super.onAttachedToRecyclerView(recyclerView)
    }

    // Every view type other than a game card is rendered as a "go to category" item.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        when (viewType) {
            GAME_ITEM -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_game, parent, false)
                val constraintRoot = itemView as ConstraintLayout
                // The maintenance frame and title are looked up without a null check, so either
                // can reach the binding as null.
                val maintenanceFrame = ViewFinder.findChildViewById(R.id.dim_maintenance, itemView)
                val maintenanceTitle = ViewFinder.findChildViewById(R.id.game_maintenance, itemView) as TextView?
                val imageView = ViewFinder.findChildViewById(games.my.cloud.tv.R.id.image, itemView) as ImageView?
                if (imageView == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(games.my.cloud.tv.R.id.image)))
                }
                val cardSubtitle = ViewFinder.findChildViewById(R.id.subtitle, itemView) as AppCompatTextView?
                val cardTitle = ViewFinder.findChildViewById(games.my.cloud.tv.R.id.title, itemView) as AppCompatTextView?
                if (cardTitle == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(games.my.cloud.tv.R.id.title)))
                }
                // The root layout is passed twice, so the same view fills two of the binding's
                // slots.
                val binding =
                    DetailBinding(constraintRoot, constraintRoot, maintenanceFrame, maintenanceTitle, imageView, cardTitle)
                // The listener is given the adapter itself as well as the binding, so a focused
                // card can reach the adapter.
                constraintRoot.setOnFocusChangeListener(GameFocusListener(binding, this))
                return GameViewHolder(binding, cardWidth, onGameClicked)
            }

            else -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_go_to_category, parent, false)
                val titleView = ViewFinder.findChildViewById(games.my.cloud.tv.R.id.title, itemView) as AppCompatTextView?
                if (titleView == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(games.my.cloud.tv.R.id.title)))
                }
                val viewRoot = itemView as ConstraintLayout
                val binding = TitleBinding(viewRoot, titleView)
                viewRoot.setOnFocusChangeListener(CategoryFocusListener(binding))
                return CategoryViewHolder(binding, onCategoryClick)
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // A null item is a placeholder, so the holder is left with whatever it showed last.
        if (getItem(position) == null) return
        when (holder) {
            is CategoryViewHolder -> {
                val item = getItem(position) as GoToAllViewItem
                val binding = holder.binding
                // The root is made visible on every bind, whatever state the recycled view
                // carried.
                holder.binding.rootLayout.isVisible = true

                val listener = GoToCategoryClickListener(holder, item)
                holder.binding.rootLayout.setOnClickListener(listener)
                binding.titleView.text = item.title

                holder.binding.rootLayout.enableTvFocus()
            }

            is GameViewHolder -> {
                val item = getItem(position) as Game
                val binding = holder.binding
                val context = binding.rootLayout.context

                // Only the card at position 0 carries the gameFirstCard id. A holder that had it
                // and is rebound at, say, position 5 gets NO_ID, so at most one bound card keeps
                // the id.
                if (holder.absoluteAdapterPosition == 0) {
                    binding.rootLayout.id = R.id.gameFirstCard
                } else if (binding.rootLayout.id == R.id.gameFirstCard) {
                    binding.rootLayout.id = View.NO_ID
                }

                val contentContainer = binding.contentLayout
                val params = contentContainer.layoutParams
                val newParams = params as ViewGroup.LayoutParams

                // Every card gets the width given to the adapter's constructor, reapplied on each
                // bind because a recycled container may have other params.
                newParams.width = holder.cardWidth
                contentContainer.layoutParams = newParams
                binding.titleView.text = item.title


                // getDimension returns pixels as a float, and toInt truncates, so 12.5 px becomes
                // a 12 px radius.
                val born = context.resources.getDimension(R.dimen.radius_card).toInt()
                binding.iconView.loadRoundedCorners(item.imageUrl, born)
                // A new listener is made on each bind, so clicks act on the item now shown rather
                // than the one the view held before.
                binding.contentLayout.setOnClickListener(
                    SharedClickListener(
                        2,
                        holder,
                        item
                    )
                )

                // Both views are optional in the binding. They are shown only for games under
                // maintenance and hidden again otherwise, so a recycled card never keeps the last
                // game's flag.
                if(binding.subtitleView != null){
                    binding.subtitleView.isVisible = item.maintenance
                }
                if(binding.separator != null){
                    binding.separator.isVisible = item.maintenance
                }

                binding.contentLayout.enableTvFocus()
            }
        }
    }
    /** A card took focus with the row at rest (GameFocusListener). */
    fun onGoToAllClick() {
        onAllCategoryClick?.invoke()
    }

    private companion object {
        /**
         * EMPTY_ITEM covers null placeholders and any other item class, and onCreateViewHolder
         * gives it the category layout.
         */
        private const val GAME_ITEM = 1
        private const val GO_TO_ALL_ITEM = 2
        private const val EMPTY_ITEM = 0
    }
}

/**
 * The adapter under the row binder's parameter names: the card width, game clicks, the category's
 * "all" item and the callback a focused card sends (the row lines itself up).
 */
fun GameListAdapter(
    gameContainerWidth: Int,
    onGameClicked: (Int) -> Unit,
    onCategoryAllClickListener: ((GameCategoryType) -> Unit)?,
    onFocused: (() -> Unit)?,
): GamesPagingAdapter = GamesPagingAdapter(gameContainerWidth, onGameClicked, onCategoryAllClickListener, onFocused)

/** The "go to all" item's click listener under the name the adapter uses. */
typealias GoToCategoryClickListener = CategoryClickListener
