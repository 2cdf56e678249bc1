package games.my.cloud.feature_library.adapters

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.LoadState
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.ui.binding2.BindingViewHolder
import ui.bindings.ItemGamesHorizontalTitledBinding
import games.my.cloud.base.BooleanConstants
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.tv.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.overscroll.SnapHelper
import ui.overscroll.SpacingItemDecoration

/**
 * Binds one titled horizontal row holding a paged games list. The title, list and controls hide
 * whenever that list counts as empty.
 */
class GamesHorizontalTitledHolderBinder(
    private val gameContainerWidth: Int,
    private val onGameClicked: (gameId: Int) -> Unit,
    private val onCategoryAllClickListener: ((categoryType: GameCategoryType) -> Unit)? = null,
    private val onErrorLoading: (error: Throwable) -> Unit,
    private val onFocusSet: (position: Int, view: View) -> Unit,
    private val fragmentScope: LifecycleCoroutineScope
) :
    (BindingViewHolder<GamesPagedTitledViewItem, ItemGamesHorizontalTitledBinding>) -> Unit {
    /**
     * Each holder gets its own snap helper, so onRecycle detaches the same instance that onBind
     * attached.
     */
    override fun invoke(holder: BindingViewHolder<GamesPagedTitledViewItem, ItemGamesHorizontalTitledBinding>) {

        // Snap helper shared by bind and recycle
        val snapHelper = SnapHelper()

        // Paging collection started by the latest bind
        var pagingJob: Job? = null


        // Runs on every bind. Spacing is the px dimension divided by density, e.g. 24 px at 2.0
        // gives 12, passed to the decoration as 6 and 12.
        holder.onBind = {

            // Attach the snap helper to the games list unless it is disabled
            if (!BooleanConstants.disabled) snapHelper.attachToRecyclerView(holder.binding.gamesList)


            // Set space between items
            //here we are getting decimal pixels
            val decimalPixelSpace: Float = holder.context.resources
                .getDimension(R.dimen.margin_view_screen)

            //here we are getting decimal density
            val decimalDensity = Resources.getSystem().displayMetrics.density

            //here we are converting the whole pixels to dp
            val pixelSpace: Int = (decimalPixelSpace.toInt() / decimalDensity).toInt()



            val spaningDecortation = SpacingItemDecoration(pixelSpace / 2, pixelSpace / 1)
            holder.binding.gamesList.addItemDecoration(spaningDecortation, -1)

            //Set up Adapter
            val gameListAdapter = GameListAdapter(
                gameContainerWidth = gameContainerWidth,
                onGameClicked = onGameClicked,
                onCategoryAllClickListener = onCategoryAllClickListener,
                onFocused = { onFocusSet.invoke(holder.absoluteAdapterPosition, holder.binding.root) }
            )


            gameListAdapter.addLoadStateListener {


                // The row counts as empty with no items, or with exactly one loaded item of view
                // type 2.
                val hasItems = gameListAdapter.itemCount != 0
                val nonAbAsset =
                    gameListAdapter.itemCount == 1 && gameListAdapter.peek(0) != null && gameListAdapter.getItemViewType(
                        0
                    ) == 2
                val empty = !hasItems || nonAbAsset

                // Animate the visibility changes, leaving the games list out
                val transition = AutoTransition()
                    .apply {
                        // Only the title and controls animate. The games list is left out, and so
                        // is the row itself: animating its height suppresses the layout of the list
                        // of rows, which throws when that list drops the row mid-transition.
                        excludeTarget(holder.binding.gamesList, true)
                        listOfNotNull(holder.binding.title, holder.binding.allClicker, holder.binding.showAll).forEach { addTarget(it) }
                    }

                // Must start before the visibility changes below so they are captured by the
                // transition.
                TransitionManager.beginDelayedTransition(holder.binding.root, transition)


                holder.binding.title.setVisible(!empty)
                holder.binding.allClicker?.setVisible(!empty)
                holder.binding.gamesList.setVisible(!empty)

                // Show-all also needs a category listener. Below, refresh and append errors are
                // reported, but prepend errors are not.
                holder.binding.showAll?.setVisible(!(empty || onCategoryAllClickListener == null))

                (it.refresh as? LoadState.Error)?.error?.let { onErrorLoading(it) }
                (it.append as? LoadState.Error)?.error?.let { onErrorLoading(it) }
            }

            pagingJob?.cancel()
            pagingJob = fragmentScope.launch {
                // Collection runs in fragmentScope and is cancelled when this holder is rebound
                // or recycled.
                gameListAdapter.submitData(holder.requireItem().pagedData)
            }

            holder.binding.gamesList.setAdapter(gameListAdapter)
            holder.binding.title.text = holder.requireItem().title


            holder.binding.allClicker?.setOnClickListener(
                GamesPagedClickListener(
                    holder,
                    onCategoryAllClickListener
                )
            )

        }

        // The snap helper and scroll listeners are cleared only when bind could have attached
        // them. Removing decoration 0 pairs with the one decoration each bind adds.
        holder.onRecycle = {

            pagingJob?.cancel()
            pagingJob = null

            if(!BooleanConstants.disabled){
                snapHelper.attachToRecyclerView(null)
                holder.binding.gamesList.clearOnScrollListeners()
            }

            if (holder.binding.gamesList.getItemDecorationCount() > 0)
                holder.binding.gamesList.removeItemDecorationAt(0)
        }
    }
}
