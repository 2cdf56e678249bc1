/*
 * Uses only the view's own minimum size as the suggested minimum, so a background drawable's
 * minimum size no longer enlarges the layout when it is measured.
 */
package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class WrapRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    override fun getSuggestedMinimumHeight(): Int {
        return minimumHeight
    }

    override fun getSuggestedMinimumWidth(): Int {
        return minimumWidth
    }
}
