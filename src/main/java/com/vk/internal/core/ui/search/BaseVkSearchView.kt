package com.vk.internal.core.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.vk.core.util.Screen
import games.my.cloud.tv.R
import io.reactivex.rxjava3.core.Observable
import ui.binding.ResultEvent
import ui.binding.TextViewTextObservable
import java.util.concurrent.TimeUnit

/**
 * A search bar: a back button, the query field and a secondary action (a screen's filter button,
 * shown selected while filters apply).
 */
open class BaseVkSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val backView = ImageView(context)
    val editView = EditText(context)
    val secondaryActionView = ImageView(context)

    /** Whether the screen wants voice input; no recognizer is wired in this build. */
    var voiceInputEnabled = false
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val button = Screen.dp(48)
        backView.setImageResource(R.drawable.vk_icon_arrow_left_outline_28)
        backView.scaleType = ImageView.ScaleType.CENTER
        addView(backView, LayoutParams(button, button))
        editView.isSingleLine = true
        editView.setHint(R.string.vk_search_hint)
        addView(editView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        secondaryActionView.scaleType = ImageView.ScaleType.CENTER
        secondaryActionView.visibility = GONE
        addView(secondaryActionView, LayoutParams(button, button))
    }

    fun getQuery(): String = editView.text.toString()

    fun setQuery(query: String) {
        editView.setText(query)
        editView.setSelection(query.length)
    }

    /**
     * The query's changes, each once typing has paused for debounceMillis. With noEmptyResults the
     * field's current text is not sent on subscribing, only what is typed after.
     */
    fun observeQueryChanges(debounceMillis: Long, noEmptyResults: Boolean): Observable<ResultEvent> {
        val texts = TextViewTextObservable(editView)
        val changes: Observable<ResultEvent> = if (noEmptyResults) texts.skip(1) else texts
        return changes.debounce(debounceMillis, TimeUnit.MILLISECONDS)
    }

    fun setVoiceInputEnabled(enabled: Boolean) {
        voiceInputEnabled = enabled
    }

    fun setSecondaryActionListener(listener: () -> Unit) {
        secondaryActionView.visibility = VISIBLE
        secondaryActionView.setOnClickListener { listener() }
    }

    fun setParamsSelected(selected: Boolean) {
        secondaryActionView.isSelected = selected
    }

    fun setParamsApplied(applied: Boolean) = setParamsSelected(applied)

    fun setOnBackClickListener(listener: () -> Unit) {
        backView.setOnClickListener { listener() }
    }
}
