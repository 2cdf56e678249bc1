package com.vk.core.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that cuts its text at the end with an ellipsis. [setEllipsizedText] sets the text
 * with an optional tail (shown after it) and keeps it to one line unless [multiline] is true.
 */
open class TextViewEllipsizeEnd @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        ellipsize = TextUtils.TruncateAt.END
    }

    fun setEllipsizedText(text: CharSequence?, tail: CharSequence?, multiline: Boolean) {
        maxLines = if (multiline) Int.MAX_VALUE else 1
        setText(if (tail.isNullOrEmpty()) text else TextUtils.concat(text ?: "", tail))
    }

    fun setTextWithEllipsis(text: CharSequence?, tail: CharSequence?, multiline: Boolean) =
        setEllipsizedText(text, tail, multiline)
}
