/*
 * An edit text that can add a custom error state to its drawable state, so state-list backgrounds
 * or tints can show an error look. setErrorState changes the flag and asks the view to rebuild its
 * drawable state.
 */
package com.vk.auth.ui

import app.ui2.withAccentTheme
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import games.my.cloud.tv.R

internal open class VkAuthErrorStatedEditText : AppCompatEditText {

    /**
     * Assigning this field directly skips refreshDrawableState, so the drawables only change on
     * the next refresh; setErrorState does both steps.
     */
    @JvmField
    var errorState: Boolean = false

    companion object {
        private val ERROR_STATE_SET = intArrayOf(R.attr.state_error)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        android.R.attr.editTextStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context.withAccentTheme(),
        attrs,
        defStyleAttr
    )

    final override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState = if (errorState) {
            // +1 for the additional error state
            super.onCreateDrawableState(extraSpace + 1).also {
                // mergeDrawableStates writes into the first free slot that super left, which the
                // extra space reserves.
                View.mergeDrawableStates(it, ERROR_STATE_SET)
            }
        } else {
            super.onCreateDrawableState(extraSpace)
        }
        return drawableState
    }

    fun setErrorState(state: Boolean) {
        // This guard avoids a drawable-state rebuild when the flag is unchanged.
        if (errorState != state) {
            errorState = state
            refreshDrawableState()
        }
    }
}
