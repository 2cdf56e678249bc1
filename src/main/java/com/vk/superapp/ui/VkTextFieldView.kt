package com.vk.superapp.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A field row that shows a value; a tap hands the value to [clickListener].
 */
open class VkTextFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var clickListener: ((String) -> Unit)? = null

    var value: String = ""
}
