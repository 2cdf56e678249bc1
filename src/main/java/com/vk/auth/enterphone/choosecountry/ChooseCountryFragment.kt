/*
 * Shows a bottom sheet that lists the countries from the "countries" argument and filters them by
 * the text typed into a search view. onCreate builds the adapter. onCreateView inflates the layout
 * and puts the search view in place of the placeholder, and onViewCreated needs that view in order
 * to subscribe. Each view creation opens a subscription and an IME observer that onDestroyView
 * releases.
 */
package com.vk.auth.enterphone.choosecountry

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.utils.AuthUtils
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.showIme
import com.vk.internal.core.ui.search.BaseVkSearchView
import app.ui3.ImeInsetsTracker
import com.vk.core.extensions.resolveColor
import games.my.cloud.tv.R
import io.reactivex.rxjava3.disposables.Disposable
import app.ui2.withAccentTheme
import androidx.core.view.ViewCompat

class ChooseCountryFragment : BottomSheetDialogFragment() {

    companion object {
        private const val DEFAULT_ID = 0
    }

    private lateinit var adapter: CountriesAdapter
    private lateinit var toolbar: Toolbar
    private lateinit var searchView: BaseVkSearchView
    private lateinit var searchDisposable: Disposable

    /**
     * Holds the accent-themed context from onAttach. getContext, and so requireContext, returns
     * it, and it becomes null again after onDetach.
     */
    private var attachedContext: Context? = null
    override fun getContext(): Context? = attachedContext

    override fun getTheme(): Int {
        return R.style.VkIdBottomSheetTheme
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context.withAccentTheme()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set, and the !! throws if the "countries"
        // list is absent.
        val args = requireArguments()
        val list = args.getParcelableArrayList<Country>("countries")!!
        val countries = list.map {
            CountryItem(it)
        }.toAdapterItems()
        adapter = CountriesAdapter(countries, OAuthServiceAdapter(this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener())
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.apply {
            setBackgroundDrawable(null)
        }
        val inflate = inflater.inflate(R.layout.vk_auth_choose_country_fragment, container, false)
        // The configured auth UI manager creates the search view, with voice input turned off. The
        // view must exist before onViewCreated subscribes to it.
        searchView = VkClientAuthLib.config.authUiManager.createSearchView(inflater.context).apply {
            setVoiceInputEnabled(false)
        }

        val placeholder = inflate.findViewById<VKPlaceholderView>(R.id.search_view_placeholder)
        placeholder.replaceWith(searchView)

        return inflate
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the subscription made in onViewCreated and removes the same observer instance
        // added there, so a recreated view starts without leftovers.
        searchDisposable.dispose()
        ImeInsetsTracker.removeObserver(searchListener)
    }

    override fun onDetach() {
        super.onDetach()
        attachedContext = null
    }

    override fun onResume() {
        super.onResume()

        dialog?.window?.apply {
            // A luminance of at least 0.5 counts as a light bar, so white gives 1.0 and true,
            // while black gives 0.0 and false.
            val navigationColorLight = androidx.core.graphics.ColorUtils.calculateLuminance(navigationBarColor) >= 0.5
            AuthUtils.setLightNavigationBar(this, navigationColorLight)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)

        // Queries arrive debounced by 300 ms. Blank text restores all items, digits and plus signs
        // search by phone mask, and any other text searches titles.
        searchDisposable = searchView
            .observeQueryChanges(debounceMillis = 300, noEmptyResults = true)
            .subscribe({ event ->
                val isTextEmpty = event.text().toString().isNullOrBlank()
                // shownItems is the list the adapter displays. It is rewritten in place from
                // allItems and then redrawn with a full notifyDataSetChanged.
                val adapterList = adapter.shownItems
                val allList = adapter.allItems
                if (isTextEmpty) {
                    adapterList.clear()
                    adapterList.addAll(allList)
                    adapter.notifyDataSetChanged()
                } else {
                    val text = event.text().toString()

                    adapterList.clear()
                    val searchList =
                        if (text.matches("^[+0-9]*\$".toRegex())) { // if it phone search
                            allList
                                .asSequence()
                                .filterIsInstance<CountryItem>()
                                .filter {
                                    // Countries whose masks give -1 for the typed text are
                                    // dropped, and the remaining matches are ordered by
                                    // CountryComparator.
                                    text.getPhoneNumberMatch(it.country.phoneMasks) != -1
                                }
                                .toList()
                                .sortedWith(CountryComparator<Any>())
                                .toAdapterItems()
                        } else { // else it is string search
                            // Title search is a case-insensitive substring test, so "ger" finds
                            // "Germany". Items that are not CountryItem always fail it.
                            allList.filter {
                                (it as? CountryItem)?.country?.title?.contains(text, true) ?: false
                            }.toAdapterItems()
                        }

                    // With no matches the shown list stays empty and the recycler shows no rows.
                    if (searchList.isNotEmpty()) {
                        adapterList.addAll(searchList)
                    }
                    adapter.notifyDataSetChanged()
                }
            }, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)

        val context = requireContext()
        toolbar.setTitleTextAppearance(context, R.style.VkAuth_ToolbarTitleTextAppearance)
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        toolbar.navigationIcon?.setTint(resolveColor(R.attr.vk_connect_header_tint_alternate, requireContext()))

        view.findViewById<RecyclerView>(R.id.recycler).apply {
            adapter = this@ChooseCountryFragment.adapter
            layoutManager = LinearLayoutManager(view.context)
            ViewCompat.setNestedScrollingEnabled(this, true)
        }

        ImeInsetsTracker.addObserver(searchListener)

        searchView.editView.showIme()
    }

    /**
     * When the keyboard hides, the search field loses focus, and keyboard shows are ignored. The
     * same instance is added in onViewCreated and removed in onDestroyView.
     */
    private val searchListener = object : ImeInsetsTracker.InsetsObserver {
        override fun onHidden() {
            searchView.editView.clearFocus()
        }

        override fun onShown(keyboardHeight: Int) {}
    }
}
