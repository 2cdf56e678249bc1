/*
 * Shows a paged grid of games for the category passed in the fragment arguments. onViewCreated
 * puts the games adapter, wrapped with a load-state footer, into a grid, sets the title and back
 * button, and feeds paged data from the view model into the games adapter. A load-state listener,
 * attached only between onResume and onPause, reports refresh or append errors and shows the
 * loading bar during refresh. View model events lead to error handling, navigation to a game card,
 * or an adapter refresh.
 */
package games.my.cloud.feature_library.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.BaseFragment
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.base.extentions.getSpanCount
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.feature_library.databinding.FragmentLibraryCategoryBinding
import games.my.cloud.tv.R
import gamelist.GamesAdapter
import gamelist.SendDictionaryCallback
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LibraryCategoryFragment : LibraryCategoryHiltFragment<FragmentLibraryCategoryBinding, LibraryCategoryState>() {
    @Inject
    lateinit var navigation: VmNavigation
    public override val viewModel: LibraryCategoryViewModel by viewModels()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLibraryCategoryBinding get() = FragmentLibraryCategoryBinding::inflate
    /**
     * Throws on first access if the arguments or the "categoryType" entry are absent, because of
     * requireArguments and the non-null assertion.
     */
    private val categoryType by lazy { requireArguments().getParcelable<GameCategoryType>("categoryType")!! }
    private val gamesAdapter by lazy { GamesAdapter(viewModel::onGameClicked) }
    /**
     * Kept as one stored lambda so that onPause removes the very instance that onResume added.
     */
    private val loadStateListener = { loadState: CombinedLoadStates ->
        (loadState.refresh as? LoadState.Error)?.let { loadState ->
            handleError(this, loadState.error, viewModel)
        }
        (loadState.append as? LoadState.Error)?.let { loadState ->
            handleError(this, loadState.error, viewModel)
        }
        binding.loadingBar.setVisible(loadState.refresh is LoadState.Loading)
    }
    /**
     * Lazy, so the footer wraps the same gamesAdapter instance that receives data and events.
     */
    private val concatAdapter by lazy {
        gamesAdapter.withLoadStateFooter(SendDictionaryCallback())
    }

    override fun handleEvents(event: LibraryCategoryState) {
        when (event) {
            is LibraryCategoryState.Error -> handleError(this, event.throwable, viewModel)
            is LibraryCategoryState.GameClicked -> navigation.navigate(R.id.action_libraryCategoryFragment_to_gameCardFragment, bundleOf("gameId" to event.gameId))
            is LibraryCategoryState.Loading -> gamesAdapter.refresh()
        }
    }

    override fun onPause() {
        // While paused, load errors are not reported and the loading bar is not updated.
        gamesAdapter.removeLoadStateListener(loadStateListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        gamesAdapter.addLoadStateListener(loadStateListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.gamesList.layoutManager = GridLayoutManager(requireContext(), 2).apply {
            // Footer (load state) items take the full row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (concatAdapter.getItemViewType(position) == 0) 1 else 2
                }
            }
        }
        (binding.gamesList.layoutManager as? GridLayoutManager)?.spanCount = getSpanCount()
        binding.gamesList.adapter = concatAdapter
        binding.title.text = viewModel.getTitle(categoryType)
        binding.navBack.setOnClickListener { navigation.navigateUp() }

        // Collection runs in the view's lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getGamesPagedData(categoryType).collect {
                gamesAdapter.submitData(it)
            }
        }
    }
}
