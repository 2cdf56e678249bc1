package app.ui.typography

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import com.vk.core.util.Screen
import com.vk.typography.Font
import com.vk.typography.FontFamily
import com.vk.typography.TextFlag
import com.vk.typography.TextSizeUnit

object TextViewFonts {
    @SuppressWarnings("NestedBlockDepth")
    fun applyFont(
        view: TextView,
        fontFamily: FontFamily? = FontFamily.REGULAR,
        textSize: Float? = null,
        textSizeUnit: TextSizeUnit = TextSizeUnit.SP,
    ) {
        // The caller's unit applies only when textSize is given. A size read back from the view is
        // always treated as SP.
        val unit = if (textSize != null) textSizeUnit else TextSizeUnit.SP
        val doNotChangeSize = textSize == null

        // в случае если textSize == null, то пробуем достать значение размера текста из TextView
        // значение в px поэтому его в любом случае переводим в SP
        val targetTextSize = textSize ?: Math.round(view.textSize / Screen.a()).toFloat()

        val defValue = 13f

        // A size of zero or less falls back to 13.
        val fontSize = if (targetTextSize <= 0) {
            defValue
        } else {
            targetTextSize
        }

        val context: Context = view.context

        // The font is built with fontSize as given, whatever the unit; setTextSize below applies
        // the unit.
        val fontFamilyWithSize = Font.a_2.a(fontFamily, fontSize)

        val font = fontFamilyWithSize.b(context)
        // With no explicit textSize this flag is set, so the view keeps its current size and only
        // the typeface and letter spacing change.
        val flags = if (doNotChangeSize) TextFlag.DO_NOT_CHANGE_SIZE.a() else 0

        view.apply {
            typeface = font
            letterSpacing = fontFamilyWithSize.a()
            if ((TextFlag.DO_NOT_CHANGE_SIZE.a() and flags) == 0) {
                val sizeUnit = when (unit) {
                    TextSizeUnit.SP -> TypedValue.COMPLEX_UNIT_SP
                    else -> TypedValue.COMPLEX_UNIT_PX
                }
                setTextSize(sizeUnit, fontSize)
            }
        }
    }
}
