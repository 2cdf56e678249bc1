/*
 * Shows the user's session history as a paged list, with an empty-state placeholder when there are
 * no sessions. The view model's paging flow is collected into the adapter. The adapter's load
 * states decide emptiness and write it into the view model's loading value. An observer of that
 * value switches between the placeholder and the list.
 */
package games.my.cloud.feature_settings.sessions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.binding2.FragmentSessionsHistoryBinding
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.setVisible
import javax.inject.Inject
import adapters.SessionsPagingAdapter

class SettingsSessionsFragment : SettingsSessionsHiltFragment() {
    @Inject
    lateinit var navigation: VmNavigation

    public override val viewModel: SettingsSessionsViewModel by viewModels()
    /**
     * Lazy on the fragment, so the same adapter is reattached if the view is recreated.
     */
    private val adapter by lazy { SessionsPagingAdapter() }

    override val bindingInflater: (layoutInflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) -> FragmentSessionsHistoryBinding get() {
        return FragmentSessionsHistoryBinding::inflate
    }


    /**
     * Only the Error state is acted on; other states pass through unhandled.
     */
    override fun handleEvents(screenEvent: SessionsState) {
        when (screenEvent) {
            is SessionsState.Error -> handleError(screenEvent.throwable, viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.sessionsList.adapter = adapter
        // The back button may be absent from some layout variants, hence the null check.
        binding.navBack?.let {
            it.setOnClickListener {
                requireActivity().onBackPressed()
            }
        }

        // Once the source has finished refreshing and no further pages exist, an empty adapter means no sessions.
        adapter.addLoadStateListener { combinedLoadStates ->
            if (combinedLoadStates.source.refresh is LoadState.NotLoading && combinedLoadStates.append.endOfPaginationReached) {
                val isEmpty = adapter.itemCount == 0
                // The value stored is emptiness, not progress: true means no sessions were loaded.
                viewModel.mutableLoading.value = isEmpty
            }
        }

        // Collection pauses while the fragment is below STARTED, and submitData suspends until the
        // next page data arrives.
        lifecycleScope.launchWhenStarted {
            val data = viewModel.getSessionsPagedData()
            data.collect { sessions ->
                adapter.submitData(sessions)
            }
        }

        // A true value shows the placeholder views and hides the list and its background.
        viewModel.loading.observe(viewLifecycleOwner) { empty ->
            binding.emptyImage.setVisible(empty)
            binding.emptyTitle.setVisible(empty)
            binding.sessionsList.setVisible(!empty)
            binding.selectedBg?.setVisible(!empty)
        }
    }

    companion object {
        const val POSITION: Int = 0
    }
}
