/*
 * Backs a game search screen with filter checkboxes. Chosen filters live in one map from item id
 * to check type name, which starts with the default sort. onFilterChecked and onActionClearClicked
 * edit the map, loadScreen turns it into checkbox rows, and searchGames turns it and the query
 * into repository arguments and a paged result stream. Each new query in searchQuery, or each
 * apply, swaps the source behind searchResults. The isReset, isApplyEnabled and isPendingApply
 * flags decide whether the apply action is enabled and whether a search counts as searching.
 */
package games.my.cloud.feature_search

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.feature_library.toViewPagingData
import games.my.cloud.feature_library.adapters.GamesPagedTitledViewItem
import games.my.cloud.feature_search.adapters.FilterCheck as FilterCheckItem
import games.my.cloud.feature_search.adapters.FilterCheckType
import games.my.cloud.feature_search.adapters.FilterType
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.games.SortType
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.tv.R
import gameitems.GameItem
import kotlin.Pair
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import adapters.AdapterItem
import config.BuildConfig
import kotlin.coroutines.CoroutineContext

class FilterViewModel(
    private val authRepository: AuthRepository,
    private val gamesRepository: GamesRepositoryImpl,
    private val tariffRepository: TariffRepository,
    private val userRepository: UserRepository,
    private val resources: Resources
) : BaseViewModel<FilterState>() {

    /**
     * Any error caught by launchCatching reaches the screen as an Error event carrying the
     * throwable.
     */
    override val errorHandler: ((Throwable) -> Unit) = { events.setValue(FilterState.Error(it)) }

    /**
     * Keys are item ids (a genre, a launcher, free, gamepad_only or a SortType name) and values
     * are FilterCheckType names, so searchGames can group keys by value. After onFilterChecked or
     * a clear, exactly one SORT entry remains, so a size above 1 means a non-sort filter is set.
     */
    private val filters = hashMapOf(SortType.PRIORITY.name to FilterCheckType.SORT.name)

    private val _checkItems = MutableLiveData<List<AdapterItem>>()
    val checkItems: MutableLiveData<List<AdapterItem>> = _checkItems

    private val _isLoggedIn = MutableLiveData<Boolean>(false)
    val isLoggedIn: MutableLiveData<Boolean> = _isLoggedIn

    private val _isApplyEnabled = MutableLiveData<Boolean>(false)
    val isApplyEnabled: MutableLiveData<Boolean> = _isApplyEnabled

    private val _isShowAll = MutableLiveData<Boolean>(true)
    val isShowAll: MutableLiveData<Boolean> = _isShowAll

    private val _isReset = MutableLiveData<Boolean>(true)
    val isReset: MutableLiveData<Boolean> = _isReset

    private val _hasFilters = MutableLiveData<Boolean>(false)
    val hasFilters: MutableLiveData<Boolean> = _hasFilters

    /**
     * Results come from whichever paged source the latest searchGames call attached.
     */
    private val _searchResults = MediatorLiveData<PagingData<GameItem>>()
    val searchResults: MediatorLiveData<PagingData<GameItem>> = _searchResults

    /**
     * Remembered so the next search can detach it before attaching its own.
     */
    private var searchSource: LiveData<PagingData<GameItem>>? = null

    private val _recommendations: MutableLiveData<List<AdapterItem>> = MutableLiveData()
    val recommendations: MutableLiveData<List<AdapterItem>> = _recommendations

    private val _isSearching = MutableLiveData<Boolean>()
    val isSearching: MutableLiveData<Boolean> = _isSearching

    val searchQuery = MutableStateFlow<String?>(null)
    /**
     * Starts empty and gets the profile's first name once loadScreen finds the user logged in.
     */
    private val userName = MutableStateFlow<String?>("")
    val userNameFlow = userName.asStateFlow()

    // Each non-null search string starts a new search
    val searchStringLiveData = searchQuery.filter { it != null }.distinctUntilChanged()
        .onEach { searchGames(it) }
        .asLiveData(liveDataContext)

    /** Context of the live data built from flows: they run in this view model's scope. */
    private val liveDataContext: CoroutineContext get() = viewModelScope.coroutineContext

    /**
     * Read by searchGames: a search marks isSearching only when this is true and isReset is true.
     */
    var isPendingApply = false

    /** The same state under the names that the screen's click handlers use. */
    val mutableIsReset get() = _isReset
    val mutableIsShowAll get() = _isShowAll
    val mutableIsSearching get() = _isSearching
    val event get() = events
    val selectedFilters: Map<String, String> get() = filters

    /**
     * Uses the last value seen by searchStringLiveData, which asLiveData only updates while that
     * LiveData is observed. Setting isReset to true afterwards makes updateApplyEnabled disable
     * apply again.
     */
    fun onActionApplyClicked() {
        launchCatching {
            setEvent(FilterState.InitialState)
            val query = searchStringLiveData.value
            searchGames(query)
            _isReset.setValue(true)
        }
    }

    /**
     * Resets the map to just PRIORITY to SORT. A StateFlow does not re-emit a value equal to its
     * current one, so when the query is already empty the search runs directly. Otherwise emitting
     * the empty string starts it through searchStringLiveData.
     */
    fun onActionClearClicked() {
        launchCatching {
            lastEvent = null
            filters.clear()
            filters[SortType.PRIORITY.name] = FilterCheckType.SORT.name
            if (searchQuery.value == "") searchGames("") else searchQuery.emit("")
            updateApplyEnabled()
            loadScreen(false)
        }
    }

    /**
     * Sort items act as radio buttons: every sort key is removed first, then the chosen one is
     * added, or PRIORITY when one is unchecked. The screen is rebuilt so only that row shows as
     * checked. Other types just add or remove their own id.
     */
    fun onFilterChecked(type: FilterCheckType, id: String, isChecked: Boolean) {
        if (type == FilterCheckType.SORT) {
            filters.remove(SortType.PRIORITY.name)
            filters.remove(SortType.ALPHA_DESC.name)
            filters.remove(SortType.ALPHA.name)
            filters.remove(SortType.NEW.name)
            when (isChecked) {
                true -> filters[id] = type.name
                false -> filters[SortType.PRIORITY.name] = type.name
            }
            loadScreen(false)
        } else {
            when (isChecked) {
                true -> filters[id] = type.name
                false -> filters.remove(id)
            }
        }
        _hasFilters.postValue(filters.size > 1)
        updateApplyEnabled()
        // On TV every change is applied at once instead of waiting for an apply click.
        if (BuildConfig.IS_TV) onActionApplyClicked()
    }

    /**
     * When onlyMail is true, the mailru launcher is checked before its row is built, so the row
     * shows as checked, and the filters are then applied.
     */
    fun loadScreen(onlyMail: Boolean) {
        launchCatching {
            _isLoggedIn.setValue(authRepository.isLoggedIn())
            if (_isLoggedIn.value == true) {
                val profile = userRepository.getUserProfile()
                userName.value = profile.firstName
            }

            val items = mutableListOf<AdapterItem>()
            // Section headers appear only off TV. On TV the list holds only checkbox rows.
            if (!BuildConfig.IS_TV) {
                items.add(FilterType(resources.getString(R.string.filter_type_feature)))
            }
            // Each row's checked state comes from whether its id is a key in the map.
            items.add(FilterCheckItem(
                "free",
                FilterCheckType.FREE,
                resources.getString(R.string.filter_item_free),
                filters.containsKey("free")
            ))
            items.add(FilterCheckItem(
                "gamepad_only",
                FilterCheckType.GAMEPAD_ONLY,
                resources.getString(R.string.filter_item_gamepad_only),
                filters.containsKey("gamepad_only")
            ))
            if (!BuildConfig.IS_TV) {
                items.add(FilterType(resources.getString(R.string.filter_type_genre)))
            }
            val genreType = FilterCheckType.GENRE
            // Pairs each genre id sent to the repository with its label resource.
            listOf<Pair<String, Int>>(
                "racing" to R.string.filter_item_racing,
                "action" to R.string.filter_item_action,
                "shooter" to R.string.filter_item_shooter,
                "adventure" to R.string.filter_item_adventures,
                "simulator" to R.string.filter_item_simulator,
                "strategy" to R.string.filter_item_strategy,
                "mmo" to R.string.filter_item_mmo
            ).forEach {
                items.add(
                    FilterCheckItem(
                        it.first,
                        genreType,
                        resources.getString(it.second),
                        filters.containsKey(it.first)
                    )
                )
            }
            if (!BuildConfig.IS_TV) {
                items.add(FilterType(resources.getString(R.string.filter_type_launcher)))
            }
            val launcherType = FilterCheckType.LAUNCHER
            items.add(FilterCheckItem(
                "steam",
                launcherType,
                resources.getString(R.string.filter_item_steam),
                filters.containsKey("steam")
            ))
            if (onlyMail) {
                onFilterChecked(launcherType, "mailru", true)
            }
            items.add(FilterCheckItem(
                "mailru",
                launcherType,
                resources.getString(R.string.filter_item_mail_ru),
                filters.containsKey("mailru")
            ))
            // Sort rows are built only off TV, so on TV the sort stays whatever the map holds,
            // PRIORITY by default.
            if (!BuildConfig.IS_TV) {
                items.add(FilterType(resources.getString(R.string.filter_type_sort)))
                val sortType = FilterCheckType.SORT
                items.add(FilterCheckItem(
                    "PRIORITY",
                    sortType,
                    resources.getString(R.string.filter_item_sort_default),
                    filters.containsKey("PRIORITY")
                ))
                items.add(FilterCheckItem(
                    "NEW",
                    sortType,
                    resources.getString(R.string.filter_item_sort_date),
                    filters.containsKey("NEW")
                ))
                items.add(FilterCheckItem(
                    "ALPHA",
                    sortType,
                    resources.getString(R.string.filter_item_sort_abc),
                    filters.containsKey("ALPHA")
                ))
                items.add(FilterCheckItem(
                    "ALPHA_DESC",
                    sortType,
                    resources.getString(R.string.filter_item_sort_cba),
                    filters.containsKey("ALPHA_DESC")
                ))
            }
            _checkItems.setValue(items)
            if (onlyMail) onActionApplyClicked()
        }
    }

    /**
     * Runs only when the map holds nothing or just the PRIORITY default. Any other filter or sort
     * leaves the previous recommendations as they are.
     */
    fun loadRecommendations() {
        launchCatching {
            // Recommendations are shown only while no filter besides the default sort is set
            if ((filters.size == 1 && filters.containsKey(SortType.PRIORITY.name)) || filters.size == 0) {
                _recommendations.setValue(getRecommendations())
            }
        }
    }

    /**
     * Loads the recommended category with LIMIT and wraps it as a single titled paged row. That
     * row uses the recommend label, and its show-all text is built from the same label.
     */
    private suspend fun getRecommendations(): List<AdapterItem> {
        val load = gamesRepository.getGamesPaged(
            GameCategoryType.Recommends,
            LIMIT
        )
        val paged = load.toViewPagingData(
            viewModelScope,
            resources,
            GameCategoryType.Recommends,
            resources.getString(
                R.string.library_category_show_all_format,
                resources.getString(
                    R.string.library_category_recommend
                )
            )
        )
        return listOf(
            GamesPagedTitledViewItem(
                GameCategoryType.Recommends,
                resources.getString(
                    R.string.library_category_recommend
                ),
                paged
            )
        )
    }

    /**
     * A logged-in user whose tariffs are not loaded yet triggers a refresh through
     * launchNoCatching. The TryGameNoAuth event is posted in either case.
     */
    fun onGameClicked(gameId: Int) {
        launchCatching {
            if (authRepository.isLoggedIn() == true && tariffRepository.isLoaded() != true) {
                launchNoCatching {
                    tariffRepository.refresh()
                }
            }
            events.postValue(FilterState.TryGameNoAuth(gameId))
        }
    }

    /**
     * Routes by the login state that loadScreen last stored, not by a fresh repository call.
     */
    fun onLoginClicked() {
        launchCatching {
            if (_isLoggedIn.value == true) {
                events.setValue(FilterState.OfflineState)
            } else {
                events.setValue(FilterState.ContentState)
            }
        }
    }

    /**
     * The event depends on whether userRepository reports a first launch.
     */
    fun onPlansClicked() {
        launchCatching {
            if (userRepository.isFirstLaunch()) {
                events.setValue(FilterState.EmptyState)
            } else {
                events.setValue(FilterState.NoResultsState)
            }
        }
    }

    /**
     * Emitting into searchQuery starts the search through searchStringLiveData, then the apply
     * state is recomputed for the new text.
     */
    fun onSearchChanged(text: String) {
        launchCatching {
            _hasFilters.postValue(filters.size > 1)
            searchQuery.emit(text)
            updateApplyEnabled()
        }
    }

    /**
     * Example: the map {PRIORITY: SORT, racing: GENRE, steam: LAUNCHER, free: FREE} gives free
     * true, gamepad false, genres [racing], launchers [steam] and sort PRIORITY. With no SORT
     * value the sort falls back to PRIORITY. A non-empty query turns isShowAll off.
     */
    private suspend fun searchGames(query: String?) {
        lastEvent = FilterState.Search(query)
        val hasQuery = !query.isNullOrEmpty()
        if (hasQuery) {
            _isShowAll.setValue(false)
        }
        // The boolean filters test the map's values, not its keys, so any entry of type FREE or
        // GAMEPAD_ONLY counts.
        val paged = gamesRepository.searchGames(
            query.orEmpty(),
            filters.containsValue(FilterCheckType.FREE.name),
            filters.containsValue(FilterCheckType.GAMEPAD_ONLY.name),
            ArrayList(filters.filter { it.value ==  FilterCheckType.GENRE.name }.map { it.key }),
            ArrayList(filters.filter { it.value ==  FilterCheckType.LAUNCHER.name }.map { it.key }),
            SortType.valueOf(
                filters.filter { it.value ==  FilterCheckType.SORT.name }.keys.firstOrNull() ?: SortType.PRIORITY.name
            )
        ).map { pagingData ->
            updateApplyEnabled()
            // Converts each page item and recomputes the apply state each time new paging data
            // arrives. cachedIn keeps the loaded pages in viewModelScope, so later collectors
            // reuse them.
            pagingData.map { it.toGameItem() }
        }.cachedIn(
            viewModelScope
        )
        val liveData = paged.asLiveData(liveDataContext)
        _isSearching.setValue(_isReset.value == true && isPendingApply)
        // Detaching the previous source keeps an older search from writing into searchResults
        // after a newer one starts.
        searchSource?.let { _searchResults.removeSource(it) }
        searchSource = liveData
        _searchResults.addSource(liveData) {
            _searchResults.setValue(it)
        }
    }

    /**
     * Example: with isReset false, enabled when a genre is checked (map size 2) or the query is
     * "gta". With isReset true or null, always disabled.
     */
    fun updateApplyEnabled() {
        _isApplyEnabled.setValue(_isReset.value == false &&
                (filters.size > 1 || !searchQuery.value.isNullOrEmpty()))
    }
}

/**
 * Passed to getGamesPaged as the limit for the recommendations load.
 */
private const val LIMIT = 3
