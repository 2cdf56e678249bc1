/*
 * Paginated search list that replaces the base empty state with a centered, padded text message.
 * Both that message and the base's view layout params get a bottom margin equal to the bottom
 * navigation height.
 */
package com.vk.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.vk.core.util.Screen
import com.vk.lists.RecyclerPaginatedView
import themes.ThemeAttrs

open class SearchRecyclerPaginatedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0,
) : RecyclerPaginatedView(context, attrs, defStyleAttr) {

    final override fun createEmptyView(context: Context, attrs: AttributeSet?): View {
        // Null attrs means the attrs passed to this method are not applied to the text view.
        val textView = AppCompatTextView(context, null)
        textView.apply {
            ThemeAttrs.applyTextAppearance(this, games.my.cloud.tv.R.attr.vk_text_subhead)
            // Set after the text appearance, so this fixed 14sp replaces whatever size that
            // appearance gave.
            textSize = 14f
            setText(games.my.cloud.tv.R.string.vk_discover_search_empty_list)
            setPadding(Screen.dp(16.0f), 0, Screen.dp(16.0f), 0)
            layoutParams = createLayoutParams()
        }
        return textView
    }

    final override fun createViewLayoutParams(): FrameLayout.LayoutParams {
        return createLayoutParams()
    }

    /**
     * -2 is WRAP_CONTENT for both sides; the bottom margin raises the centered content by the
     * bottom navigation height.
     */
    fun createLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(-2, -2, Gravity.CENTER).apply {
            bottomMargin = context.resources.getDimensionPixelOffset(games.my.cloud.tv.R.dimen.vk_bottom_navigation_height)
        }
    }
}
