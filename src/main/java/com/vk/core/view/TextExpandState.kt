/*
 * Holds a TextView's expand and collapse state: flag, line limit, both texts and overflow.
 */
package com.vk.core.view

import android.widget.TextView

class TextExpandState(
    private val textView: TextView
) {
    var expanded: Boolean = false
    var maxLines: Int = 0
    var collapsedText: CharSequence = ""
    var expandedText: CharSequence = ""
    var hasOverflow: Boolean = false
}
