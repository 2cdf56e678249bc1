package games.my.cloud.feature_search

import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.map
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.feature_library.adapters.BaseViewItem
import games.my.cloud.feature_library.adapters.GamesPagingAdapter
import games.my.cloud.feature_library.adapters.LibraryAdapterDelegates
import games.my.cloud.feature_search.adapters.FilterAdapter
import games.my.cloud.feature_search.databinding.FragmentFilterBinding
import games.my.cloud.tv.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Search and filters: a text (or voice) query, the filter checks of the view model, and the paged
 * games found. Arguments: "searchString" starts a search, "onlyMail" checks the publisher's own
 * launcher.
 */
class FilterFragment : HiltFilterFragment<FragmentFilterBinding, FilterState>() {

    @Inject
    lateinit var navigation: VmNavigation

    public override val viewModel: FilterViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFilterBinding =
        FragmentFilterBinding::inflate

    private val filterAdapter by lazy { FilterAdapter(viewModel::onFilterChecked) }

    private val gamesAdapter by lazy {
        GamesPagingAdapter(resources.displayMetrics.widthPixels / GAMES_SPAN, viewModel::onGameClicked, null, null)
    }

    /** The recommended games' row, shown while "show all" is on (no text searched yet). */
    private val recommendationsAdapter by lazy {
        LibraryAdapterDelegates(resources.displayMetrics.widthPixels / GAMES_SPAN, { viewModel.onGameClicked(it.id) },
            null, viewModel.errorHandler, null, lifecycleScope)
    }

    private var speechRecognizer: SpeechRecognizer? = null

    /** The navigation under the name that the click handlers use. */
    val navigator: VmNavigation get() = navigation

    /** Asks for the microphone; voice search starts once it is granted, and a refusal says it is unavailable. */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startVoiceSearch()
        else Toast.makeText(requireContext(), R.string.filter_voice_unavailable, Toast.LENGTH_LONG).show()
    }

    /** Closes the soft keyboard opened by the search field. */
    fun hideKeyboard() {
        val input = binding.searchInput
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(input.windowToken, 0)
    }

    override fun handleEvents(baseEvent: FilterState) {
        when (baseEvent) {
            is FilterState.Error -> {
                binding!!.searching.setVisible(false)
                handleError(baseEvent.throwable, viewModel)
            }
            // A retry of the last search (its marker is the view model's lastEvent) runs it again.
            is FilterState.Search -> viewModel.onActionApplyClicked()
            is FilterState.TryGameNoAuth -> navigation.navigate(
                R.id.action_libraryFragment_to_gameCardFragment,
                bundleOf("gameId" to baseEvent.gameId)
            )
            FilterState.OfflineState -> navigation.navigate(R.id.action_libraryFragment_to_logoutDialogFragment)
            FilterState.ContentState -> navigation.navigate(R.id.action_global_AuthFragment)
            FilterState.EmptyState -> navigation.navigate(R.id.action_libraryFragment_to_tariffTVFragment)
            FilterState.NoResultsState -> navigation.navigate(R.id.action_global_tariffPickerFragment)
            FilterState.InitialState, FilterState.LoadingState -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.filterList.layoutManager = FilterLayoutManager()
        binding.filterList.adapter = filterAdapter
        binding.gamesList.layoutManager = GridLayoutManager(requireContext(), GAMES_SPAN)
        binding.gamesList.adapter = gamesAdapter
        binding.recommendationsList.layoutManager = LinearLayoutManager(requireContext())
        binding.recommendationsList.adapter = recommendationsAdapter

        binding.navBack.setOnClickListener { navigation.navigateUp() }
        binding.actionApply.setOnClickListener {
            viewModel.isPendingApply = true
            viewModel.onActionApplyClicked()
        }
        // Clears a filter beyond the default sort, typed text or filters being edited, and ends the editing (reset);
        // with nothing to clear only LoadingState is sent. The text then empties and the keyboard closes either way.
        binding.actionClear.setOnClickListener {
            if (viewModel.selectedFilters.size > 1 || !viewModel.searchQuery.value.isNullOrEmpty() ||
                viewModel.mutableIsReset.value != true) {
                viewModel.onActionClearClicked()
                viewModel.mutableIsReset.value = true
            } else {
                viewModel.event.value = FilterState.LoadingState
            }
            binding.searchInput.setText("")
            hideKeyboard()
        }
        binding.actionLogin.setOnClickListener { viewModel.onLoginClicked() }
        binding.actionPlans.setOnClickListener { viewModel.onPlansClicked() }
        // Starts editing the filters: the keyboard and "show all" go, and apply follows the choices.
        binding.actionFilters.setOnClickListener {
            hideKeyboard()
            viewModel.mutableIsReset.value = false
            viewModel.mutableIsShowAll.value = false
            viewModel.mutableIsSearching.value = false
            viewModel.updateApplyEnabled()
        }
        binding.actionVoice.setOnClickListener { permissionLauncher.launch(android.Manifest.permission.RECORD_AUDIO) }
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.onSearchChanged(s?.toString().orEmpty())
            }
        })

        viewModel.checkItems.observe(viewLifecycleOwner) { filterAdapter.setItems(it) }
        viewModel.isApplyEnabled.observe(viewLifecycleOwner) { binding.actionApply.isEnabled = it }
        viewModel.hasFilters.observe(viewLifecycleOwner) { binding.actionClear.setVisible(it) }
        // The filter checks and apply show while the filters are edited (not reset by apply).
        viewModel.isReset.observe(viewLifecycleOwner) {
            binding.filterList.setVisible(!it)
            binding.actionApply.setVisible(!it)
        }
        viewModel.isSearching.observe(viewLifecycleOwner) { binding.searching.setVisible(it) }
        viewModel.isLoggedIn.observe(viewLifecycleOwner) { binding.actionLogin.setVisible(!it) }
        viewModel.recommendations.observe(viewLifecycleOwner) { recommendationsAdapter.submitList(it) }
        viewModel.isShowAll.observe(viewLifecycleOwner) { binding.recommendationsList.setVisible(it) }
        viewModel.searchStringLiveData.observe(viewLifecycleOwner) { }
        viewModel.searchResults.observe(viewLifecycleOwner) { games ->
            binding.searching.setVisible(false)
            viewLifecycleOwner.lifecycleScope.launch {
                gamesAdapter.submitData(games.map { it as BaseViewItem })
            }
        }

        val arguments = arguments
        viewModel.loadScreen(arguments?.getBoolean("onlyMail") ?: false)
        viewModel.loadRecommendations()
        arguments?.getString("searchString")?.let { binding.searchInput.setText(it) }
    }

    /** Listens once for speech; the recognised text becomes the query (SpeechResultListener). */
    private fun startVoiceSearch() {
        val context = requireContext()
        if (!SpeechRecognizer.isRecognitionAvailable(context)) return
        val recognizer = speechRecognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also {
            it.setRecognitionListener(SpeechResultListener(this))
            speechRecognizer = it
        }
        recognizer.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        )
    }

    override fun onDestroyView() {
        speechRecognizer?.destroy()
        speechRecognizer = null
        super.onDestroyView()
    }

    companion object {
        /** Request code of the microphone permission asked for voice search. */
        const val requestCode = 1

        private const val GAMES_SPAN = 3
    }
}
