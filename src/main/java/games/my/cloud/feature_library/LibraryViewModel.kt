/*
 * Backs a game library screen: it builds titled rows of paged games per category, holds the
 * screen's live data and state flows, and turns clicks into events, navigation or action objects
 * that are handed this view model. loadScreen fetches each category's games one after another and
 * publishes the finished row list in one write. loadQuality, loadBroadcasts, getBanners and
 * getPromoData fill the remaining state through functions from the same package. Several
 * properties are second names for one backing object (mutableSelection is bannerUrl, broadcasts is
 * items), so a write through either name reaches both readers.
 */
package games.my.cloud.feature_library

import adapters.AdapterItem
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.notifications.NotificationSettings
import com.ironsource.mediationsdk.IronSource
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.feature_library.adapters.GamesPagedTitledViewItem
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.broadcast.BroadcastRepository
import games.my.cloud.repositories.games.PagedGamesMarker
import games.my.cloud.repositories.intents.CloudAuthApi
import games.my.cloud.repositories.intents.Intent2
import games.my.cloud.repositories.payments.PaymentsApi
import games.my.cloud.repositories.payments.RepoCard as ServerPayments
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.ServerLoad
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.tv.R
import games.my.cloud.feature_library.errorHandler as libraryErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import androidx.lifecycle.asLiveData
import config.BuildConfig
import games.my.cloud.base.commonmodels.GameCategoryType as CategoryType
import games.my.cloud.feature_library.adapters.BroadcastViewItem
import games.my.cloud.feature_library.getBanners as loadBanners
import games.my.cloud.feature_library.getPromoData as loadPromoData
import review.ReviewController

/**
 * Most dependencies are public vals, so anything holding the view model can reach them, including
 * the action objects it builds with itself.
 */
class LibraryViewModel(
    private val gamesRepository: PagedGamesMarker,
    val userRepository: UserRepository,
    val authRepository: AuthRepository,
    val tariffRepository: TariffRepository,
    val broadcastRepository: BroadcastRepository,
    private val reviewController: ReviewController,
    val intentRepository: CloudAuthApi,
    private val settingsRepo: NotificationSettings,
    val resources: Resources,
    val paymentsRepository: PaymentsApi,
) : BaseViewModel<LibraryEvent>() {
    /**
     * Failures caught by launchWithHandler go to the screen's handler (LibraryViewModelErrorHandler): an unregistered
     * account is registered, the others become events rather than crashing the coroutine.
     */
    override val errorHandler: (Throwable) -> Unit = libraryErrorHandler()

    /**
     * Public and mutable; categoriesData and mutableCategories expose this same object, and
     * loadScreen replaces its whole value rather than appending.
     */
    val categories = MutableLiveData<List<AdapterItem>>()
    val categoriesData: LiveData<List<AdapterItem>> = categories

    /**
     * Starts as null; serverLoadData, mutableServerLoad and quality all read this one object.
     */
    private val serverLoad = MutableLiveData<ServerLoad?>(null)
    val serverLoadData: LiveData<ServerLoad?> = serverLoad

    /**
     * Shared by loadScreen on TV and by loadBroadcasts, so the last of the two to finish decides
     * what observers of items and broadcasts see.
     */
    private val items = MutableLiveData<List<AdapterItem>>()
    val itemsData: LiveData<List<AdapterItem>> = items
    private val isLoading = MutableLiveData(false)
    val isLoadingData: LiveData<Boolean> = isLoading
    private val isRefreshing = MutableLiveData(false)
    val isRefreshingData: LiveData<Boolean> = isRefreshing
    private val title = MutableLiveData<String?>(null)
    val titleData: LiveData<String?> = title

    /**
     * Null until the first "show all" click; being a StateFlow, it emits nothing new when the same
     * category is clicked twice in a row.
     */
    private val selection = MutableStateFlow<GameCategoryType?>(null)
    val selectionFlow: StateFlow<GameCategoryType?> = selection

    /**
     * Starts as null; mutablePayments does not point here, it is another name for wideBannerUrl.
     */
    private val payments = MutableStateFlow<List<ServerPayments>?>(null)
    val paymentsFlow: StateFlow<List<ServerPayments>?> = payments

    private val intents = MutableStateFlow<Intent2?>(null)
    val intentsFlow: StateFlow<Intent2?> = intents

    /**
     * Starts as "-1" until something assigns it; planId reads it directly.
     */
    var selectedCategoryId = "-1"

    /** The same live data under the names that the view model's helper files use. */
    val mutableTitle get() = title
    val mutableServerLoad get() = serverLoad
    val mutableIsRefreshing get() = isRefreshing
    val mutableIsLoading get() = isLoading
    val mutableItems get() = items

    /** Runs [block] in this view model's scope; failures go to errorHandler. */
    fun <T> launchWithHandler(block: suspend kotlinx.coroutines.CoroutineScope.() -> T) = launchCatching(block)

    /**
     * asStateFlow gives observers a read-only view, so only this class can change the value
     * through libraryState.
     */
    private val libraryState = MutableStateFlow<LibraryEvent?>(null)
    val state: StateFlow<LibraryEvent?> = libraryState.asStateFlow()

    /**
     * Lazy, so shouldShowReview is asked once, on first access, and that answer is kept for the
     * view model's lifetime.
     */
    val shouldShowReview by lazy { reviewController.shouldShowReview() }

    /**
     * observeAuthState is called once, when the view model is built; null states are dropped, so
     * collectors only ever receive real Intent2 values.
     */
    val intentEvents: Flow<Intent2> = intentRepository.observeAuthState().filterNotNull()

    /**
     * Starts its own coroutine, so the id upload does not hold up the row loading in loadScreen,
     * and any failure there goes to errorHandler on its own.
     */
    private fun setIronSourceUserID() {
        launchWithHandler {
            // The user id is set on IronSource before the action runs, so the action starts with
            // the id already in place.
            IronSource.setUserId(userRepository.getUserId())
            SetIronSourceUserIdAction(this@LibraryViewModel)()
        }
    }

    /* Builds the category rows; the recently played row is shown to logged-in users only */
    fun loadScreen() {
        // Rows are added in a fixed order: Recent (signed-in only), Recommends, New, then the
        // action, shooter, mmo, simulator, adventure and strategy genres. A guest therefore gets 7
        // rows and a signed-in user gets 8.
        launchWithHandler {
            setIronSourceUserID()
            // Loading is kept before any request, so a retry loads again even if the first fetch fails; the
            // screen answers the marker by loading, so it is not delivered.
            lastEvent = LibraryEvent.Loading
            val list = ArrayList<AdapterItem>()

            // Login state is read here and again after publishing, and each check stands alone.
            if (authRepository.isLoggedIn()) {
                val recentTitle = resources.getString(R.string.library_category_recent)
                // Every category is awaited in turn, so a failure in any fetch ends the coroutine
                // before categories is written and no partial list is shown.
                val recentGames = gamesRepository.getCategoryGames(GameCategoryType.Recent, 3)
                // mapToPagedGames gets viewModelScope, so paging for the row is tied to the view
                // model rather than to this coroutine. The "show all" label is the format string
                // filled with the row's own name.
                val recentData = mapToPagedGames(
                    recentGames,
                    viewModelScope,
                    resources,
                    GameCategoryType.Recent,
                    resources.getString(
                        R.string.library_category_show_all_format,
                        resources.getString(R.string.library_category_recent)
                    )
                )
                list.add(GamesPagedTitledViewItem(GameCategoryType.Recent, recentTitle, recentData))
            }

            val recommendsTitle = resources.getString(R.string.library_category_recommend)
            val recommendsGames = gamesRepository.getCategoryGames(GameCategoryType.Recommends, 3)
            val recommendsData = mapToPagedGames(
                recommendsGames,
                viewModelScope,
                resources,
                GameCategoryType.Recommends,
                resources.getString(
                    R.string.library_category_show_all_format,
                    resources.getString(R.string.library_category_recommend)
                )
            )
            // Row items carry the category type, which later click handlers receive back.
            list.add(GamesPagedTitledViewItem(GameCategoryType.Recommends, recommendsTitle, recommendsData))

            val newTitle = resources.getString(R.string.library_category_new)
            val newGames = gamesRepository.getCategoryGames(GameCategoryType.New, 3)
            val newData = mapToPagedGames(
                newGames,
                viewModelScope,
                resources,
                GameCategoryType.New,
                resources.getString(
                    R.string.library_category_show_all_format,
                    resources.getString(R.string.library_category_new)
                )
            )
            list.add(GamesPagedTitledViewItem(GameCategoryType.New, newTitle, newData))

            // The genre key sent to the repository and the displayed title come from separate
            // sources, so changing one does not change the other.
            val action = GameCategoryType.Genre("action")
            val actionTitle = resources.getString(R.string.library_category_action)
            val actionGames = gamesRepository.getCategoryGames(action, 3)
            val actionData = mapToPagedGames(
                actionGames,
                viewModelScope,
                resources,
                action,
                resources.getString(
                    R.string.library_category_show_all_format,
                    resources.getString(R.string.library_category_action)
                )
            )
            list.add(GamesPagedTitledViewItem(action, actionTitle, actionData))

            val shooter = GameCategoryType.Genre("shooter")
            val shooterTitle = resources.getString(R.string.library_category_shooter)
            val shooterGames = gamesRepository.getCategoryGames(shooter, 3)
            val shooterData = mapToPagedGames(
                shooterGames,
                viewModelScope,
                resources,
                shooter,
                resources.getString(
                    R.string.library_category_show_all_format,
                    resources.getString(R.string.library_category_shooter)
                )
            )
            list.add(GamesPagedTitledViewItem(shooter, shooterTitle, shooterData))

            val mmo = GameCategoryType.Genre("mmo")
            val mmoTitle = resources.getString(R.string.library_category_mmo)
            val mmoGames = gamesRepository.getCategoryGames(mmo, 3)
            val mmoData = mapToPagedGames(
                mmoGames,
                viewModelScope,
                resources,
                mmo,
                resources.getString(
                    R.string.library_category_show_all_format,
                    resources.getString(R.string.library_category_mmo)
                )
            )
            list.add(GamesPagedTitledViewItem(mmo, mmoTitle, mmoData))

            val simulator = GameCategoryType.Genre("simulator")
            val simulatorTitle = resources.getString(R.string.library_category_simulator)
            val simulatorGames = gamesRepository.getCategoryGames(simulator, 3)
            val simulatorData = mapToPagedGames(
                simulatorGames,
                viewModelScope,
                resources,
                simulator,
                resources.getString(
                    R.string.library_category_show_all_format,
                    resources.getString(R.string.library_category_simulator)
                )
            )
            list.add(GamesPagedTitledViewItem(simulator, simulatorTitle, simulatorData))

            val adventure = GameCategoryType.Genre("adventure")
            val adventureTitle = resources.getString(R.string.library_category_adventures)
            val adventureGames = gamesRepository.getCategoryGames(adventure, 3)
            val adventureData = mapToPagedGames(
                adventureGames,
                viewModelScope,
                resources,
                adventure,
                resources.getString(
                    R.string.library_category_show_all_format,
                    resources.getString(R.string.library_category_adventures)
                )
            )
            list.add(GamesPagedTitledViewItem(adventure, adventureTitle, adventureData))

            val strategy = GameCategoryType.Genre("strategy")
            val strategyTitle = resources.getString(R.string.library_category_strategy)
            val strategyGames = gamesRepository.getCategoryGames(strategy, 3)
            val strategyData = mapToPagedGames(
                strategyGames,
                viewModelScope,
                resources,
                strategy,
                resources.getString(
                    R.string.library_category_show_all_format,
                    resources.getString(R.string.library_category_strategy)
                )
            )
            list.add(GamesPagedTitledViewItem(strategy, strategyTitle, strategyData))

            // Only TV builds also put the category rows into items, the list that non-TV builds
            // use for broadcasts.
            if (BuildConfig.IS_TV) {
                launchWithHandler {
                    // On TV, items and categories end up holding the same list object.
                    items.value = list
                }
            }
            // LiveData.value must be set on the main thread; viewModelScope runs on the main
            // dispatcher, which allows this plain assignment.
            categories.value = list
            // A signed-in user's rows are in: a screen queued until the sign-in (a guest's play on a game card) opens.
            if (authRepository.isLoggedIn()) events.value = LibraryEvent.NavigateBackEvent
        }
    }

    // The same state under the names that the fragment and the view model's helper files use.
    val mutableCategories get() = categories
    /**
     * broadcasts is items under another name, so it also carries the category rows on TV.
     */
    val broadcasts: LiveData<List<AdapterItem>> get() = items
    val quality: LiveData<ServerLoad?> get() = serverLoad
    /**
     * Events come from the base class's events live data, which setEvent also writes.
     */
    val screenEvents: LiveData<LibraryEvent> get() = events
    /**
     * settingsRepository and eventTracker both return reviewController itself, not the
     * settingsRepo constructor parameter.
     */
    val settingsRepository get() = reviewController
    val eventTracker get() = reviewController
    /** The promoted tariff that loadQuality2 picks (selectedCategoryId holds a plan id). */
    val planId get() = selectedCategoryId

    /** The subscription banner's image in phone, tablet and TV sizes (getBanners). */
    val bannerUrl = MutableStateFlow<String?>(null)
    val wideBannerUrl = MutableStateFlow<String?>(null)
    val tvBannerUrl = MutableStateFlow<String?>(null)
    /**
     * These three names point at the banner flows, not at selection, payments and intents; a write
     * through them changes the banner images.
     */
    val mutableSelection get() = bannerUrl
    val mutablePayments get() = wideBannerUrl
    val mutableIntents get() = tvBannerUrl
    /** On TV the banner takes focus once it has an image. */
    val focusRequests: LiveData<Boolean> = tvBannerUrl.map { it != null }.asLiveData()

    /** The card-binding page of the discount broadcast (getPromoData); null until fetched. */
    val mutableNavigation = MutableStateFlow<String?>(null)
    /**
     * Typed as read-only, but it is the same object as mutableNavigation, so updates through that
     * flow show here at once.
     */
    val navigation2: StateFlow<String?> get() = mutableNavigation

    /** Rows replaced after the screen was built (LibraryAdapterDelegates.update); loadScreen publishes whole lists. */
    val downloads = MutableStateFlow<List<AdapterItem>>(emptyList())

    /** The plan button is shown to signed-in users who must pay to play. */
    val showPlanButton = MutableLiveData(false)
    /** The post-session rating is offered outside TV builds. */
    val isEvaluationEnabled: StateFlow<Boolean> = MutableStateFlow(!BuildConfig.IS_TV)
    /** The promo-code banner is shown to signed-in users. */
    val showPromocodeLandingBanner = MutableStateFlow(false)

    /**
     * The resources passed in, not the constructor's resources, go to the package-level banner
     * loader.
     */
    fun getBanners(resources: Resources) = launchCatching { loadBanners(resources) }
    /**
     * Failures go to errorHandler like the other launchCatching calls, and mutableNavigation keeps
     * its last value.
     */
    fun getPromoData() = launchCatching { loadPromoData() }

    /** Server load and broadcasts; a failure resets the server load to UNDEFINED. */
    fun loadQuality() = launchNoCatching(`LibraryViewModelLoadQuality$1`(this)) {
        loadQuality2()
        val loggedIn = authRepository.isLoggedIn()
        showPromocodeLandingBanner.value = loggedIn
        // The && skips isPaymentRequired for guests. A guest gets false without that query; a
        // signed-in user for whom payment is required gets true.
        showPlanButton.value = loggedIn && userRepository.isPaymentRequired()
    }

    /**
     * Makes one BroadcastViewItem per broadcast, each with false as its second argument. An empty
     * result clears items, and on TV this also replaces the category rows held there.
     */
    fun loadBroadcasts() = launchCatching {
        items.value = broadcastRepository.getBroadcasts().map { BroadcastViewItem(it.message, false) }
    }

    /**
     * Always emits TryGameNoAuth, whatever the login state; the screen decides what that event
     * leads to.
     */
    fun onGameClicked(gameId: Int) = setEvent(LibraryEvent.TryGameNoAuth(gameId))
    fun onCategoryAllClicked(category: CategoryType) = setEvent(LibraryEvent.OnCategoryClicked(category))
    /** The category whose "show all" was clicked last. */
    fun onCategoryShowFullClick(category: CategoryType) {
        selection.value = category
    }
    /** Recently played games are kept for signed-in users only. */
    fun isAllowed(category: CategoryType): Boolean = category != CategoryType.Recent || authRepository.isLoggedIn()
    /**
     * The removal runs in a catching coroutine, so a failed removal reaches errorHandler instead
     * of the caller.
     */
    fun onRemoveBroadcastClicked(item: BroadcastViewItem) =
        launchCatching { OnRemoveBroadcastClickedAction(this@LibraryViewModel, item)() }
    /**
     * Items of any other type are ignored, so the adapter can pass any row to this handler.
     */
    fun removeBroadcastHandler(item: AdapterItem) {
        if (item is BroadcastViewItem) onRemoveBroadcastClicked(item)
    }
    /**
     * The login and TV plan flows are action objects given this view model, and their failures go
     * to errorHandler.
     */
    fun onLoginClicked() = launchCatching { OnLoginClickedAction(this@LibraryViewModel)() }
    fun onTVPlansClicked() = launchCatching { OnTvPlansClickedAction(this@LibraryViewModel)() }
    /**
     * Emits BackEvent rather than navigating to a destination.
     */
    fun onPlanClicked() = setEvent(LibraryEvent.BackEvent)
    /**
     * These navigate through the base class's vmNavigation. Some targets are fragment ids and some
     * are global actions, and each must exist in the navigation graph the screen uses.
     */
    fun onSettingsClicked() = vmNavigation.navigate(R.id.settingsMainFragment)
    fun onProfileClicked() = vmNavigation.navigate(R.id.profileFragment)
    fun onSearchClicked() = vmNavigation.navigate(R.id.action_global_filterFragment)
    fun onGeoFrozenClicked() = vmNavigation.navigate(R.id.tariffCurrentFragment)
    fun onSupportClicked() = vmNavigation.navigate(R.id.helpFragment)
    fun onPromocodeBannerClicked() = vmNavigation.navigate(R.id.action_global_PromocodeFragment)
}
