package com.vk.auth.enterphone.choosecountry

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of the country picker: a letter row before each run of countries with that first
 * letter, then the countries ("Name +code"). [shownItems] is what the list shows (the search
 * replaces it); [allItems] stays the full list. A tap on a country goes to [handler].
 */
class CountriesAdapter(
    val allItems: List<CountryListItem>,
    private val handler: (Country) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val shownItems = ArrayList(allItems)

    override fun getItemCount(): Int = shownItems.size

    override fun getItemViewType(position: Int): Int = if (shownItems[position] is CountryItem) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 1) ViewHolder(row(parent, 16f), handler) else LetterViewHolder(row(parent, 13f))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = shownItems[position]) {
            is CountryItem -> (holder as ViewHolder).bind(item)
            is CountryLetterItem -> (holder.itemView as TextView).text = item.letter.toString()
            else -> (holder.itemView as TextView).text = null
        }
    }

    private fun row(parent: ViewGroup, textSize: Float) = TextView(parent.context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding * 2, padding, padding * 2, padding)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    class ViewHolder(private val view: TextView, val handler: (Country) -> Unit) : RecyclerView.ViewHolder(view) {
        fun bind(item: CountryItem) {
            view.text = "${item.country.name} +${item.country.phoneCode}"
            view.setOnClickListener(CountryClickListener(this, item))
        }
    }

    private class LetterViewHolder(view: TextView) : RecyclerView.ViewHolder(view)
}

/** The rows for [this] list in its order: a letter row wherever the first letter of the countries changes. */
fun List<CountryListItem>.toAdapterItems(): List<CountryListItem> {
    val items = ArrayList<CountryListItem>()
    var letter: Char? = null
    for (item in this) {
        if (item !is CountryItem) continue
        val first = item.country.name.firstOrNull()?.uppercaseChar()
        if (first != null && first != letter) items += CountryLetterItem(first)
        letter = first
        items += item
    }
    return items
}

/**
 * Which of [masks] the typed digits of [this] fit (a mask's own digits begin with them, or they
 * begin with the mask's digits), -1 for none.
 */
fun String.getPhoneNumberMatch(masks: List<String>): Int {
    val digits = filter { it.isDigit() }
    return masks.indexOfFirst { mask ->
        val maskDigits = mask.filter { it.isDigit() }
        maskDigits.startsWith(digits) || digits.startsWith(maskDigits)
    }
}
