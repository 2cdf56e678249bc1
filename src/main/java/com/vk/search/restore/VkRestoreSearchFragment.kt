/*
 * Drives a people search screen. Typed queries reach updateQuery, which resets the list and
 * reloads the paginator; the paginator then calls requestPage, createObservable and subscribe here
 * to fetch pages with the current query, offset and filters and append them to the adapter. Filter
 * changes travel as VkEventPeopleParamsUpdated events through the shared event subject to
 * consumers given this fragment. A bottom bar shows the active filter text and fades in or out.
 * View-bound subscriptions end in onDestroyView, the rest in onDestroy.
 */
package com.vk.search.restore

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.animation.AnimationState
import app.animation.ClearShowAnimatorListener
import app.animation.HideAnimatorListener
import app.UserApiService
import app.addDisposable
import com.vk.auth.enterphone.SearchViewEventConsumer
import com.vk.auth.main.EventConsumer
import com.vk.core.util.Screen
import com.vk.core.util.ViewUtils
import com.vk.internal.core.ui.search.BaseVkSearchView
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.Paginator
import com.vk.lists.PaginatorFactory
import com.vk.lists.RecyclerPaginatedView
import com.vk.search.VkEventPeopleParamsUpdated
import com.vk.search.VkSearchParamsSheet
import com.vk.search.models.VkPeopleSearchParams
import com.vk.search.view.VkPeopleSearchParamsView
import com.vk.search.models.VkRelation
import com.vk.superapp.api.dto.identity.WebCity
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.core.api.models.VkGender
import com.vk.superapp.core.utils.WebLogger
import io.reactivex.rxjava3.disposables.CompositeDisposable
import effects.ViewEffects
import ui.binding.EventSubject
import ui.binding.ResultEvent
import functions.RxFunctions
import games.my.cloud.tv.R
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap
import paging.PagedList
import app.reflect.overrides.CodeObservable
import app.vkapi.MainSchedulers
import views.findView

class VkRestoreSearchFragment : Fragment(), Paginator.Callback<PagedList<WebUserShortInfo>> {

    companion object {

        private const val DEFAULT_OFFSET = 0

        /**
         * Hides the keyboard and drops focus from the query field, then opens the filter sheet on
         * a view built from searchParams.copy(). The view is kept in paramsView so that a city
         * returned through onActivityResult can reach it.
         */
        fun showSearchParams(fragment: VkRestoreSearchFragment) {
            fragment.searchView?.editView?.let {
                ViewUtils.hideKeyboard(it)
                it.clearFocus()
            }
            val searchParams = fragment.searchParams
            val paramsView = VkPeopleSearchParamsView(searchParams.copy(), fragment)
            VkSearchParamsSheet(paramsView, fragment.requireActivity()).bottomSheet.show(fragment.childFragmentManager, null)
            fragment.paramsView = paramsView
        }
    }

    private var searchView: BaseVkSearchView? = null
    private var recyclerView: RecyclerPaginatedView? = null
    private var bottomParametersContainer: View? = null
    private var subtitleView: TextView? = null
    private var animationHelper: AnimationState? = null
    /**
     * Set in onCreateView; updateQuery and the page subscriber both use it, so neither may run
     * before the view exists.
     */
    lateinit var adapter: UserSearchAdapter
    private var paginator: Paginator? = null
    /**
     * Latest page subscription. updateQuery disposes it so that a page still loading for an old
     * query is not appended after the list was cleared.
     */
    private var searchObserver: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Last applied query; an empty emission while it is still empty causes no reload.
     */
    private var query = ""
    /**
     * Lives until onDestroy. viewDisposables is cleared in onDestroyView because its subscriptions
     * hold views that each onCreateView recreates.
     */
    private val disposables = CompositeDisposable()
    private val viewDisposables = CompositeDisposable()
    /**
     * A missing argument leaves the token empty instead of failing.
     */
    private lateinit var accessToken: String
    private var paramsView: VkPeopleSearchParamsView? = null

    /**
     * Live filter set, read by requestPage for every page and reset by both the back press and the
     * close button.
     */
    val searchParams = VkPeopleSearchParams()

    /** The pager under the name the params-event consumer uses. */
    val paginationHelper: Paginator?
        get() = paginator

    /** The filter bar's text (null when no filter is set) under the consumer's name. */
    fun updateParamsText(text: String?, hide: Boolean) = updateEmptyState(text, hide)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accessToken = arguments?.getString("accessToken", "").orEmpty()

        // Matching events from the shared subject go to EventConsumer on the main thread for the
        // whole fragment lifetime.
        ObservableFilter(EventSubject.DEFAULT.observe(), ParamsEventFilter(3))
            .observeOn(MainSchedulers.mainThread())
            .subscribe(EventConsumer(this, 8), RxFunctions.ON_ERROR)
            .also { addDisposable(disposables, it) }
        // Bound to this fragment as lifecycle owner, so the dispatcher drops the callback when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                with(this@VkRestoreSearchFragment) {
                    val searchParams = searchParams
                    val consumed: Boolean
                    // With no filters set, a press clears a non-empty query first; only an empty
                    // query lets the press through.
                    if (searchParams.isEmpty()) {
                        if (!searchView?.getQuery().isNullOrEmpty()) {
                            searchView?.setQuery("")
                            consumed = true
                        } else {
                            consumed = false
                        }
                    } else {
                        // With filters set, the press is always consumed. The event's flag is true
                        // only when the query was already empty, the same value the close button
                        // sends.
                        searchParams.reset()
                        val newQuery = searchView?.getQuery()
                        consumed = if (!newQuery.isNullOrEmpty()) {
                            searchView?.setQuery("")
                            EventSubject.DEFAULT.emit(VkEventPeopleParamsUpdated(searchParams, false))
                            true
                        } else {
                            EventSubject.DEFAULT.emit(VkEventPeopleParamsUpdated(searchParams, true))
                            true
                        }
                    }
                    // Disabling this callback before re-dispatching keeps the activity's back
                    // press from landing here again, so the default handling runs.
                    if (!consumed) {
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.vk_recover_search, container, false)
        // Gives the paginated view its layout manager and adapter, 8dp vertical padding without
        // clipping so rows scroll through the padding, and a scroll listener.
        recyclerView = view.findView<RecyclerPaginatedView>(R.id.rv_search).apply {
            setLayoutManagerFromBuilder(AbstractPaginatedView.LayoutManagerBuilder(this))
            setAdapter(UserSearchAdapter(UserProfileClickFunction(this@VkRestoreSearchFragment)).also {
                this@VkRestoreSearchFragment.adapter = it
            })
            recyclerView.setPadding(0, Screen.dp(8f), 0, Screen.dp(8f))
            recyclerView?.setClipToPadding(false)
            recyclerView?.addOnScrollListener(ScrollStateListener())
        }
        // The builder receives this fragment as Paginator.Callback, so the paginator calls
        // createObservable, requestPage and subscribe below. It uses pages of 30 and a 300 ms
        // reload delay.
        paginator = with(Paginator.Builder(this)) {
            pageSize = 30
            reloadDelay = 300L
            PaginatorFactory.create(this@with, recyclerView!!)
        }
        searchView = view.findView<BaseVkSearchView>(R.id.search).apply {
            // Query changes, debounced 200 ms, are turned into plain strings on the main thread
            // and fed to updateQuery.
            ObservableMap(
                observeQueryChanges(200L, true).observeOn(MainSchedulers.mainThread()),
                { event: ResultEvent -> event.queryBuilder().toString() }
            )
                .subscribe(this@VkRestoreSearchFragment::updateQuery, RxFunctions.ON_ERROR)
                .also { addDisposable(viewDisposables, it) }

            setVoiceInputEnabled(true)
            setSecondaryActionListener { showSearchParams(this@VkRestoreSearchFragment) }
            secondaryActionView.let {
                it.setImageResource(R.drawable.vk_icon_filter_24)
                it.setContentDescription(it.context.getString(R.string.vk_talkback_ic_search_params))
                ViewEffects.fadeIn(it)
            }
            val editText = editView
            editText.setPadding(editText.paddingLeft, editText.paddingTop, Screen.dp(128), editText.paddingBottom)
            // The filter icon shows as selected when searchParams already holds values, for
            // example when the view is recreated after filters were set.
            setParamsSelected(!searchParams.isEmpty())
            ViewUtils.showKeyboard(editText)
            setOnBackClickListener { activity?.onBackPressed() }
            // Both event subscriptions hold this search view, so they go into viewDisposables and
            // end with the view.
            ObservableFilter(EventSubject.DEFAULT.observe(), SearchDragFilter(2))
                .observeOn(MainSchedulers.mainThread())
                .subscribe(SearchViewEventConsumer(this, 8), RxFunctions.ON_ERROR)
                .also { addDisposable(viewDisposables, it) }
            ObservableFilter(EventSubject.DEFAULT.observe(), ParamsEventFilter(0))
                .observeOn(MainSchedulers.mainThread())
                .subscribe(SearchParamsUpdater(this@VkRestoreSearchFragment, this), RxFunctions.ON_ERROR)
                .also { addDisposable(viewDisposables, it) }
        }

        // The block passed with the bar opens the filter sheet.
        bottomParametersContainer = view.findView<View?>(R.id.ll_bottom_parameters_container) {
            showSearchParams(this)
        }
        // Resets the filters, announces the empty set, and hides the bar at once.
        view.findView<View?>(R.id.iv_close) {
            searchParams.reset()
            EventSubject.DEFAULT.emit(VkEventPeopleParamsUpdated(searchParams, true))
            updateEmptyState(null, true)
        }
        subtitleView = view.findView<TextView?>(R.id.tv_subtitle)
        // The bar starts hidden; updateEmptyState fades it in when there is filter text to show.
        bottomParametersContainer?.visibility = View.GONE
        animationHelper = AnimationState(bottomParametersContainer)
        activity?.window?.let {
            val softInputMode = it.attributes.softInputMode
            // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard, opened
            // above, appears. The mode is set only when it differs.
            if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }

        return view
    }

    /**
     * An unchanged query is ignored. Otherwise the rows are cleared and the running page
     * subscription is dropped before the reload, so no page of the old query is appended.
     */
    private fun updateQuery(query: String) {
        if (this.query != query) {
            this.query = query
            adapter.clear()
            searchObserver?.dispose()
            paginator?.reload(false)
        }
    }

    // Fades the bottom parameters bar out (hide) or in with the given subtitle
    fun updateEmptyState(text: String?, hide: Boolean) {
        // A hide starts only when none is running. A running show is cancelled first so the two
        // animators don't both drive alpha; the fade to 0 takes 200 ms.
        if (hide) {
            val state = animationHelper
            if (state != null && state.hideAnimator == null) {
                val view = state.viewRef.get()
                if (view != null) {
                    state.showAnimator?.let {
                        it.cancel()
                        state.showAnimator = null
                    }
                    state.hideAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f).setDuration(200L)
                    state.hideAnimator?.addListener(HideAnimatorListener(state, view))
                    state.hideAnimator?.start()
                }
            }
            // With the bar gone, the bottom padding returns to 8dp.
            recyclerView?.recyclerView?.setPadding(0, Screen.dp(8f), 0, Screen.dp(8f))
        } else {
            subtitleView?.text = text
            val state = animationHelper
            // A show starts only when none is running, and any running hide is cancelled first.
            if (state != null && state.showAnimator == null) {
                val view = state.viewRef.get()
                if (view != null) {
                    state.hideAnimator?.let {
                        it.cancel()
                        state.hideAnimator = null
                    }
                    // A hidden bar starts from alpha 0 so that it fades in instead of jumping to
                    // its last alpha.
                    if (view.visibility == View.GONE || view.visibility == View.INVISIBLE) {
                        view.alpha = 0f
                    }
                    view.visibility = View.VISIBLE
                    state.showAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f).setDuration(150L)
                    state.showAnimator?.addListener(ClearShowAnimatorListener(state))
                    state.showAnimator?.start()
                }
            }
            // 64dp bottom padding lets the last rows scroll above the visible bar.
            recyclerView?.recyclerView?.setPadding(0, Screen.dp(8), 0, Screen.dp(64))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 747 with RESULT_OK passes the "city" extra on, and only when a filter
        // view is open.
        paramsView?.takeIf { requestCode == 747 && resultCode == Activity.RESULT_OK }
            ?.setCity(data?.getParcelableExtra<WebCity>("city"))
    }

    override fun onDestroyView() {
        // Uses clear rather than dispose, so the same container accepts new subscriptions when
        // onCreateView runs again.
        viewDisposables.clear()
        searchView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Every subscription added in onCreate and by page loads ends here.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * The first load always starts at offset 0.
     */
    override fun createObservable(helper: Paginator): CodeObservable<PagedList<WebUserShortInfo>> {
        return requestPage(DEFAULT_OFFSET, helper)
    }

    /**
     * On refresh the old rows are cleared and the list scrolls to the top before the new first
     * page is appended. The page's total goes to incrementPage.
     */
    override fun subscribe(source: CodeObservable<PagedList<WebUserShortInfo>>, refresh: Boolean, helper: Paginator) {
        source.subscribe(
            {
                if (refresh) {
                    adapter.clear()
                    recyclerView?.recyclerView?.scrollToPosition(0)
                }
                // Rows are appended; a refreshed first page replaces the old rows.
                adapter.dataSet.appendItems(it)
                helper.incrementPage(it.total)
            },
            WebLogger::e
        ).also {
            // Tracked in disposables until onDestroy, and also kept as searchObserver so that a
            // new query can drop it early.
            addDisposable(disposables, it)
            searchObserver = it
        }
    }

    /**
     * Page size comes from the pager state. Status and relation ids are matched against enum
     * values, and unmatched ones fall back to UNDEFINED and NONE; for example, a relation id that
     * matches no VkRelation value is sent as NONE.
     */
    override fun requestPage(offset: Int, helper: Paginator): CodeObservable<PagedList<WebUserShortInfo>> {
        return UserApiService.get().users.searchUsers(
            accessToken,
            query,
            helper.state.pager.count(),
            offset,
            searchParams.sex,
            VkGender.values().firstOrNull { it.getValue() == searchParams.status } ?: VkGender.UNDEFINED,
            searchParams.ageFrom,
            searchParams.ageTo,
            VkRelation.values().firstOrNull { it.getValue() == searchParams.relation.id } ?: VkRelation.NONE
        )
    }
}
