/*
 * Builds the people filter controls, fills them from the params, and turns each user change into a
 * filter update on the shared event bus. The init block creates the city row and four spinners in
 * display order and then calls bindParams once. bindParams copies the params into the controls
 * while blockChanges is raised, so that selection callbacks write nothing back. The listeners
 * write one field each and call onSearchParamsChanged. That method sends a copy of the params only
 * when they differ from the last copy sent.
 */
package com.vk.search.view

import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.vk.core.util.Screen
import com.vk.search.VkEventPeopleParamsUpdated
import com.vk.search.VkRelationSpinnerAdapter
import com.vk.search.models.VkPeopleSearchParams
import com.vk.search.models.VkRelation
import games.my.cloud.tv.R
import ui.binding.EventSubject

/**
 * People filters: gender, age from / to (position p of an age list is age p + 13, 0 = unset),
 * relationship status and the city. Every change is sent at once as a VkEventPeopleParamsUpdated
 * that reloads the results.
 */
class VkPeopleSearchParamsView(searchParams: VkPeopleSearchParams, fragment: Fragment) :
    VkBaseSearchParamsView<VkPeopleSearchParams>(searchParams, fragment) {

    /** The params as last sent; spinners re-reporting a bound selection send nothing. */
    private var sent: VkPeopleSearchParams = searchParams.copy()

    @JvmField
    var genderSpinner: Spinner? = null
    @JvmField
    var ageFromSpinner: Spinner? = null
    @JvmField
    var ageToSpinner: Spinner? = null
    @JvmField
    var relationSpinner: Spinner? = null
    @JvmField
    var cityView: TextView? = null

    /**
     * The view is built inside the base class constructor, so this block runs after searchParams
     * and fragment are already set.
     */
    init {
        val pad = Screen.dp(16)
        setPadding(pad, 0, pad, pad)
        cityView = TextView(context).apply {
            setPadding(0, pad / 2, 0, pad / 2)
            textSize = 16f
            setOnClickListener(SearchParamsClickListener())
        }
        addView(cityView)
        genderSpinner = Spinner(context).apply {
            adapter = textAdapter(
                listOf(
                    context.getString(R.string.vk_discover_search_gender_any),
                    context.getString(R.string.vk_discover_search_gender_female),
                    context.getString(R.string.vk_discover_search_gender_male)
                )
            )
            // The adapter order fixes the codes: position 0 is any, 1 is female and 2 is male, and
            // that position is stored as status.
            onItemSelectedListener = GenderSelectedListener(this@VkPeopleSearchParamsView)
        }
        addView(genderSpinner)
        ageFromSpinner = Spinner(context).apply {
            adapter = textAdapter(ages(R.string.vk_discover_search_age_from_any))
            onItemSelectedListener = MinAgeSelectedListener(this@VkPeopleSearchParamsView)
        }
        addView(ageFromSpinner)
        ageToSpinner = Spinner(context).apply {
            adapter = textAdapter(ages(R.string.vk_discover_search_age_to_any))
            onItemSelectedListener = MaxAgeSelectedListener(this@VkPeopleSearchParamsView)
        }
        addView(ageToSpinner)
        // The spinner positions follow VkRelation.values(), and bindParams relies on that order
        // when it looks up the relation by index.
        val relations = VkRelationSpinnerAdapter(context, VkRelation.values())
        relationSpinner = Spinner(context).apply {
            adapter = relations
            onItemSelectedListener = RelationSelectedListener(this@VkPeopleSearchParamsView, relations)
        }
        addView(relationSpinner)
        bindParams()
    }

    private fun textAdapter(items: List<String>) =
        ArrayAdapter(context, R.layout.vk_discover_search_spinner_selected, items)

    /**
     * Position 0 is the unset entry and position p is age p + 13, so the list covers ages 14 to 80
     * at positions 1 to 67.
     */
    private fun ages(anyText: Int): List<String> =
        listOf(context.getString(anyText)) + (14..80).map { it.toString() }

    /**
     * For ageFrom 18 the spinner goes to 18 - 13 = 5, where the list reads 18. For 0 it goes to
     * position 0, the any entry.
     */
    override fun bindParams() {
        blockChanges = true
        val params = searchParams
        cityView?.text = params.city?.name ?: context.getString(R.string.vk_discover_search_city_any)
        genderSpinner?.setSelection(params.status)
        ageFromSpinner?.setSelection(if (params.ageFrom > 0) params.ageFrom - 13 else 0)
        ageToSpinner?.setSelection(if (params.ageTo > 0) params.ageTo - 13 else 0)
        relationSpinner?.setSelection(VkRelation.values().indexOf(params.relation))
        // A filter that is not at its default gets the selected state.
        ageFromSpinner?.isSelected = params.ageFrom != 0
        ageToSpinner?.isSelected = params.ageTo != 0
        relationSpinner?.isSelected = params.relation != VkRelation.NONE
        blockChanges = false
    }

    /**
     * A listener that calls this without any real change sends nothing. Both the kept copy and the
     * sent copy are detached from later edits to searchParams.
     */
    override fun onSearchParamsChanged() {
        if (searchParams == sent) return
        sent = searchParams.copy()
        EventSubject.DEFAULT.emit(VkEventPeopleParamsUpdated(searchParams.copy(), true))
    }

    private class GenderSelectedListener(private val view: VkPeopleSearchParamsView) :
        AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, v: android.view.View?, position: Int, id: Long) {
            // Skipping an unchanged position stops a spinner that re-reports its bound selection
            // from writing status again.
            if (view.blockChanges || view.searchParams.status == position) return
            view.searchParams.status = position
            view.onSearchParamsChanged()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }
}
