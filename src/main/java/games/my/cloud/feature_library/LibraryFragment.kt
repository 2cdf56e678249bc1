/*
 * Shows the game library screen and connects its views to LibraryViewModel. Setup in onViewCreated
 * attaches the category and broadcast adapters and observes the view model's LiveData and flows,
 * pushing each emission into an adapter or view. It then starts the loads and wires clicks back to
 * view-model handlers. One-off screen events arrive through screenEvents and are dispatched by
 * handleEvents, mostly into navigation actions or reloads. On TV, D-pad focus is routed from the
 * top-bar buttons down to the first game card, and later to the discount banner once it loads.
 */
package games.my.cloud.feature_library

import android.Manifest
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.google.android.play.core.review.ReviewManagerFactory
import com.ironsource.mediationsdk.IronSource

import ui.bindings.LibraryBinding

import games.my.cloud.base.BooleanConstants
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.getSpanCount
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.setFocusAnimation
import games.my.cloud.base.extentions.toVisibility
import games.my.cloud.base.ui.theme.CloudTheme
import games.my.cloud.feature_library.adapters.BroadcastAdapter
import games.my.cloud.feature_library.adapters.BroadcastViewItem
import games.my.cloud.feature_library.adapters.LibraryAdapterDelegates
import games.my.cloud.repositories.feedback.RepoGameStopInfo
import games.my.cloud.repositories.user.ServerLoad
import games.my.cloud.tv.R
import games.my.mrgs.notifications.MRGSNotificationCenter

import javax.inject.Inject

import kotlinx.coroutines.launch

import ui.overscroll.OverscrollConfig

import timber.log.Timber

/**
 * Game library screen: category rows, broadcasts and the discount banner.
 */
class LibraryFragment : LibraryHiltFragment() {
    /**
     * The view model is scoped to this fragment, so it survives view re-creation; onViewCreated
     * relies on this to skip reloading rows it already has.
     */
    public override val viewModel: LibraryViewModel by viewModels()
    @Inject lateinit var navigation: VmNavigation

    /**
     * Built on first use in onViewCreated; the second argument lets a broadcast item ask the view
     * model to remove it.
     */
    val broadcastAdapter: BroadcastAdapter by lazy {
        BroadcastAdapter(
            {}.BroadcastAdapterAction(this),
            viewModel::removeBroadcastHandler,
        )
    }

    /**
     * Only requested on TV, when the view model's focusRequests emits true.
     */
    val focusRequester = FocusRequester()

    /**
     * The value passed as screenWidth is the per-item size, not the screen width. Being lazy, it
     * first reads resources when onViewCreated attaches it, after the fragment is attached.
     */
    val categoryAdapter: LibraryAdapterDelegates by lazy {
        // Item width: screen width minus outer margins and gaps between the columns
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val marginView = resources.getDimension(R.dimen.margin_view_screen)
        val spanCount = getSpanCount()
        val lastItemPadding = marginView * 2
        val marginBetweenItems = marginView / 2 * (spanCount - 1)
        // Example: 1920 px screen, marginView 40, spanCount 4. Outer padding is 80 and the gaps
        // are 40 / 2 * 3 = 60. (1920 - 140) / 4 = 445 px. The margin sum is truncated to Int
        // before the integer division.
        val itemSize = (screenWidth - (lastItemPadding + marginBetweenItems).toInt()) / spanCount

        LibraryAdapterDelegates(
            screenWidth = itemSize,
            categoryAllowed = viewModel::isAllowed,
            categoryOnClick = viewModel::onCategoryShowFullClick,
            categoryNoop = {},
            categoryNavigate = { category ->
                navigation.navigate(
                    R.id.action_libraryFragment_to_libraryCategoryFragment,
                    bundleOf("categoryType" to category),
                )
            },
            lifecycleCoroutineScope = lifecycleScope,
            gameOnClick = viewModel::onGameClicked,
        )
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> LibraryBinding
        get() = LibraryBinding::inflate

    /**
     * Called for every value from viewModel.screenEvents. Each branch either navigates, reloads
     * data or changes the banner area.
     */
    override fun handleEvents(screenEvent: LibraryEvent) {
        when (screenEvent) {
            is LibraryEvent.ErrorEvent -> {
                // Stops a pull-to-refresh spinner that may still be running when a load fails.
                binding.swipeRefresh.isRefreshing = false
                handleError(screenEvent.throwable, viewModel)
            }
            LibraryEvent.LoadedEvent -> {
                // Replaces the banner-only content set in onViewCreated with the banner plus its
                // container. It then makes the view visible and sends D-pad focus from the top bar
                // down to it instead of to the first card.
                binding.discountComposeView?.setContent {
                    Column {
                        DiscountBanner()
                        DiscountBannerContainer(this@LibraryFragment)()
                    }
                }
                binding.discountComposeView?.visibility = View.VISIBLE
                setNextFocusDown(R.id.discountComposeView)
            }
            LibraryEvent.BackEvent -> navigation.navigate(R.id.action_libraryFragment_to_tariffPickerFragment)
            LibraryEvent.CancelEvent -> navigation.navigate(R.id.action_libraryFragment_to_tariffTVFragment)
            LibraryEvent.NavigateBackEvent -> navigation.canNavigateBack()
            // Sent once a new account is registered (and replayed by a retry): the rows load for it.
            LibraryEvent.LoadEvent -> viewModel.loadScreen()
            is LibraryEvent.OnCategoryClicked -> navigation.navigate(
                R.id.action_libraryFragment_to_libraryCategoryFragment,
                bundleOf("categoryType" to screenEvent.category),
            )
            LibraryEvent.RefreshEvent -> navigation.navigate(R.id.action_global_AuthFragment)
            LibraryEvent.DismissEvent -> navigation.navigate(R.id.action_libraryFragment_to_logoutDialogFragment)
            // Reruns all four loads that onViewCreated starts, including the category rows that a
            // pull-to-refresh skips.
            LibraryEvent.RetryEvent -> {
                viewModel.loadScreen()
                viewModel.loadQuality()
                viewModel.loadBroadcasts()
                viewModel.getBanners(resources)
            }
            // Requests an in-app review flow; the listener receives the request's result once it
            // completes.
            LibraryEvent.ResetEvent -> {
                Timber.d("InAppReview flow has started")
                val reviewManager = ReviewManagerFactory.create(requireContext())
                val request = reviewManager.requestReviewFlow()
                request.addOnCompleteListener(app.bridge.ReviewFlowCallback(reviewManager, this@LibraryFragment))
            }
            LibraryEvent.SearchEvent -> {
                IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO)
            }
            is LibraryEvent.TryGameNoAuthEvent -> navigation.navigate(
                R.id.action_libraryFragment_to_gameCardFragment,
                bundleOf("gameId" to screenEvent.gameId),
            )
        }
    }

    /**
     * Points D-pad down navigation of every top-bar button at the given view, and right navigation
     * of the support button too. A button missing from the current layout is skipped through its
     * null binding.
     */
    private fun setNextFocusDown(id: Int) {
        binding.searchButton?.nextFocusDownId = id
        binding.geoFrozenButton?.nextFocusDownId = id
        binding.planButton?.nextFocusDownId = id
        binding.loginButton?.nextFocusDownId = id
        binding.supportButton?.nextFocusDownId = id
        binding.supportButton?.nextFocusRightId = id
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The launcher is registered whenever notifications are off. It is launched only on API
        // 33+, where POST_NOTIFICATIONS is a runtime permission; the result is only logged.
        if (!MRGSNotificationCenter.getInstance().areNotificationsEnabled(requireActivity())) {
            val launcher = registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                ActivityResultCallback<Boolean> { isGranted ->
                    Timber.d("Notifications permission granted: $isGranted")
                },
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        // Initial banner content; LoadedEvent later replaces it.
        binding.discountComposeView?.setContent { DiscountBanner() }

        with(binding) {
            val layoutManager = LibraryLayoutManager(requireContext())
            categoriesRecyclerView.layoutManager = layoutManager
            categoriesRecyclerView.adapter = categoryAdapter
            categoriesRecyclerView.edgeEffectFactory = OverscrollConfig()
            broadcastsRecyclerView.adapter = broadcastAdapter
        }

        viewModel.categories.observe(viewLifecycleOwner, Observer { categories ->
            categoryAdapter.submitList(categories)
        })

        // On TV the view model also publishes the category rows in this list; the broadcast row shows its broadcasts.
        viewModel.broadcasts.observe(viewLifecycleOwner) { broadcasts ->
            broadcastAdapter.submitList(broadcasts.filterIsInstance<BroadcastViewItem>())
        }

        // Each quality state is pushed into the category adapter. Any state other than LOADING
        // ends a running refresh spinner.
        viewModel.quality.observe(viewLifecycleOwner) { state ->
            categoryAdapter.update(state)
            // A pull's reload has come back (or failed back to UNDEFINED): its spinner stops.
            if (state != ServerLoad.LOADING) binding.swipeRefresh.isRefreshing = false
        }

        viewModel.showPlanButton.observe(viewLifecycleOwner, Observer { isVisible ->
            binding.planButton?.isVisible = isVisible
        })

        viewModel.screenEvents.observe(viewLifecycleOwner, Observer { event ->
            handleEvents(event)
        })

        // These four observers receive the fragment itself and update its views from the server
        // load, title, loading and auth state.
        viewModel.serverLoadData.observe(viewLifecycleOwner, Observer({ _: ServerLoad? -> }.ServerLoadObserver(this)))
        viewModel.titleData.observe(viewLifecycleOwner, Observer({ _: String? -> }.TitleObserver(this)))
        viewModel.isLoadingData.observe(viewLifecycleOwner, Observer({ _: Boolean -> }.LoadingStateObserver(this)))
        // Set on each quality load: true for a signed-in user, whose block shows the sign-out icon with its texts.
        viewModel.isRefreshingData.observe(viewLifecycleOwner, Observer({ _: Boolean -> }.AuthStateObserver(this)))

        // Collection stops with the view lifecycle. Each item of a non-empty list updates the
        // category adapter; empty emissions change nothing.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.downloads.collect { list ->
                if (list.isNotEmpty()) {
                    list.forEach { categoryAdapter.update(it) }
                }
            }
        }
        // Deep links and pending actions reach the library through the intent repository; a failed
        // check goes to the view model's error handler.
        viewLifecycleOwner.lifecycleScope.launch(viewModel.exceptionHandler) { observeIntents() }

        if (BooleanConstants.IS_TV) {
            viewModel.focusRequests.observe(viewLifecycleOwner) { showTv ->
                if (showTv) {
                    focusRequester.requestFocus()
                }
            }
            // On TV the layout must contain discountComposeView, or the non-null assertion throws.
            binding.discountComposeView!!.onFocusChangeListener = FocusChangeListener(this)
        }

        // Rows are loaded only when the view model has none yet, so re-creating the view does not
        // fetch them again.
        if (viewModel.categories.value == null) viewModel.loadScreen()

        // A pull reloads quality, broadcasts and banners but not the category rows; the quality
        // observer stops the spinner.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.loadQuality()
            viewModel.loadBroadcasts()
            viewModel.getBanners(resources)
        }

        // These three loads run on every view creation, unlike the category load above.
        viewModel.loadQuality()
        viewModel.loadBroadcasts()
        viewModel.getBanners(resources)

        binding.plansButton?.setOnClickListener { onTvPlansClick() }
        // The TV plans button is shown only when BooleanConstants.IS_SDK is true.
        binding.plansButton?.toVisibility(BooleanConstants.IS_SDK)
        binding.settingsButton?.setOnClickListener { viewModel.onSettingsClicked() }
        binding.profileButton?.setOnClickListener { viewModel.onProfileClicked() }
        binding.searchButton?.setOnClickListener { viewModel.onSearchClicked() }
        binding.planButton?.setOnClickListener { viewModel.onPlanClicked() }
        binding.geoFrozenButton?.setOnClickListener { viewModel.onGeoFrozenClicked() }
        binding.loginButton?.setOnClickListener { onLoginClick() }
        binding.supportButton?.setOnClickListener { viewModel.onSupportClicked() }
        binding.serverLoadIcon?.setOnClickListener(ServerLoadClickListener(this))

        // Opens the evaluation screen after a game stops, on non-TV devices only. This happens
        // only when the arguments carry stopInfo and evaluation is enabled.
        if (!BooleanConstants.IS_TV && arguments != null) {
            if (arguments!!.containsKey("stopInfo")) {
                if (viewModel.isEvaluationEnabled.value) {
                    // The parcel is read before the key is removed. Removing it keeps a later view
                    // re-creation from opening the evaluation screen again. If evaluation is
                    // disabled, the key stays.
                    val parcel = requireArguments().getParcelable<RepoGameStopInfo>("stopInfo")!!
                    arguments?.remove("stopInfo")
                    navigation.navigate(
                        R.id.action_libraryFragment_to_evaluateFragment,
                        bundleOf("stopInfo" to parcel),
                    )
                }
            }
        }

        setFocusAnimation(
            binding.geoFrozenButton,
            binding.planButton,
            binding.searchButton,
            binding.supportButton,
            binding.loginButton,
            binding.discountComposeView,
        )
        // The search button gets the initial focus. Down from the top bar leads to the first game
        // card until LoadedEvent redirects it to the banner.
        binding.searchButton?.requestFocus()
        setNextFocusDown(R.id.gameFirstCard)
        // Throws on a layout without discountComposeView, because of the non-null assertion.
        binding.discountComposeView!!.nextFocusRightId = R.id.gameFirstCard
    }

    /**
     * Wraps the promo-code landing banner in the app theme. The banner is shown only while
     * showPromocodeLandingBanner allows it, and its clicks go to the view model.
     */
    @Composable
    private fun DiscountBanner() {
        CloudTheme {
            VisibilityWrapper(viewModel.showPromocodeLandingBanner) {
                PromocodeLandingBanner(onClick = viewModel::onPromocodeBannerClicked)
            }
        }
    }

    fun onTvPlansClick() {
        viewModel.onTVPlansClicked()
    }

    private fun onLoginClick() {
        viewModel.onLoginClicked()
    }
}
