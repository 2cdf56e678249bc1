/*
 * A FrameLayout that stacks an inflated error-stated edit text under an end-aligned horizontal
 * container holding one image button. The constructor reads styled attributes, configures the edit
 * text, moves the frame's own background onto it and builds the button. When the listener
 * attribute is set, text edits call updateClearButton, which swaps the button to a tinted clear
 * icon and drops the text's right padding. In onMeasure, a one-pixel-high end compound drawable as
 * wide as the button container keeps the text from running under the button.
 */
package com.vk.auth.ui

import app.ui2.withAccentTheme
import accessibility.ViewAccessibility
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.compose.runtime.b_2
import authattrs.AuthStyleable
import app.ui.EditTextBinder
import com.vk.auth.loginconfirmation.ActionClickListener
import com.vk.core.extensions.drawable
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import font.FontLoader
import games.my.cloud.tv.R
import kotlin.math.ceil
import theme.ThemeAttrs
import tint.DrawableTint

internal open class VkAuthExtendedEditText : FrameLayout {

    companion object {
        /**
         * This is 44 dp in pixels using the system density, rounded up; at density 2.75 it is 121
         * px and at 1.5 it is 66 px.
         */
        val BUTTON_SIZE =
            ceil(Resources.getSystem().displayMetrics.density * 44).toInt()
    }

    /**
     * Both the configured action icon and the clear icon are tinted with this secondary icon
     * color.
     */
    private val iconTint: ColorStateList
    /**
     * ColorDrawable() defaults to a transparent color, so this only takes up space as a compound
     * drawable and draws nothing visible.
     */
    private val divider = ColorDrawable()

    private val clearIconRes = R.drawable.vk_icon_cancel_24

    private val editText: VkAuthErrorStatedEditText
    private val actionButton: AppCompatImageButton
    private val container: LinearLayout

    /**
     * These are the edit text's insets from attributes, kept so updateClearButton can restore
     * them; the frame's own padding is zeroed at the end of the constructor.
     */
    private val paddingRight: Int
    private val paddingLeft: Int
    private val paddingTop: Int
    private val paddingBottom: Int

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context.withAccentTheme(),
        attrs,
        defStyleAttr
    ) {
        iconTint = ColorStateList.valueOf(ThemeAttrs.color(R.attr.vk_icon_secondary, context))
        // The attributes are read by index into the styleable array, each with a fallback default.
        // The finally block recycles the TypedArray even if a read throws.
        val a = context.obtainStyledAttributes(
            attrs,
            AuthStyleable.VkAuthExtendedEditText,
            defStyleAttr,
            0
        )
        val layoutId: Int
        val viewId: Int
        val hint: String?
        val actionButtonId: Int
        val actionButtonIcon: Drawable?
        val actionButtonDescription: String?
        val actionButtonSize: Int
        val imeOptions: Int
        val gravity: Int
        val paddingRight: Int
        val paddingLeft: Int
        val paddingTop: Int
        val paddingBottom: Int
        val inputType: Int
        val minLines: Int
        val maxLines: Int
        val maxLength: Int
        val typefaceId: Int
        val textSize: Int
        val includeFontPadding: Boolean
        val textColor: ColorStateList?
        val textHintColor: ColorStateList?
        val allowUseViewListener: Boolean
        try {
            layoutId = a.getResourceId(22, R.layout.vk_auth_error_stated_edit_text)
            viewId = a.getResourceId(21, R.id.vk_auth_error_stated_edit_text)
            hint = a.getString(7)
            actionButtonId = a.getResourceId(19, R.id.vk_auth_error_stated_action_button)
            actionButtonIcon = a.getDrawable(20)
            actionButtonDescription = a.getString(18)
            actionButtonSize = a.getDimensionPixelSize(23, BUTTON_SIZE)
            imeOptions = a.getInt(13, 0)
            gravity = a.getInt(3, Gravity.CENTER_VERTICAL)
            paddingRight = a.getDimensionPixelSize(16, 0)
            paddingLeft = a.getDimensionPixelSize(15, 0)
            paddingTop = a.getDimensionPixelSize(5, 0)
            paddingBottom = a.getDimensionPixelSize(6, 0)
            inputType = a.getInt(12, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            minLines = a.getInt(9, 1)
            maxLines = a.getInt(8, 1)
            // The value -1 marks "no limit", and in that case no length filter is installed.
            maxLength = a.getInt(11, -1)
            typefaceId = a.getResourceId(14, 0)
            textSize = a.getDimensionPixelSize(0, 0)
            includeFontPadding = a.getBoolean(10, false)
            textColor = a.getColorStateList(1)
            textHintColor = a.getColorStateList(2)
            allowUseViewListener = a.getBoolean(17, false)
        } finally {
            a.recycle()
        }

        this.paddingRight = paddingRight
        this.paddingLeft = paddingLeft
        this.paddingTop = paddingTop
        this.paddingBottom = paddingBottom

        val inflater = LayoutInflater.from(context)
        // The view is inflated with attachToRoot false so it can be added with explicit layout
        // params. The cast throws if the layout's root is not a VkAuthErrorStatedEditText.
        editText = inflater.inflate(layoutId, this, false) as VkAuthErrorStatedEditText
        editText.id = viewId
        editText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        editText.gravity = gravity
        editText.hint = hint
        editText.inputType = inputType
        editText.maxLines = maxLines
        editText.setLines(minLines)
        editText.includeFontPadding = includeFontPadding
        editText.setTextColor(textColor)
        editText.setHintTextColor(textHintColor)
        // A zero typeface id or text size means the attribute was absent, so the edit text keeps
        // its default.
        if (typefaceId != 0) {
            editText.typeface = FontLoader.load(typefaceId, this.context)
        }
        if (textSize != 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        if (maxLength != -1) {
            editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
        if (imeOptions != 0) {
            editText.imeOptions = imeOptions
        }
        // This copies the frame's own background, which came from XML, onto the edit text. It must
        // happen before setBackground(null) below clears it from the frame.
        editText.background = background
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL))
        // Action button
        actionButton = AppCompatImageButton(context, null)
        actionButton.id = actionButtonId
        // The icon is mutated before tinting so the tint stays on this copy and does not reach
        // other users of the same drawable resource.
        val actionButtonIconWrapped = actionButtonIcon?.mutate()?.also {
            DrawableTint.setTintList(it, iconTint)
        }
        // Without an icon attribute the button starts hidden.
        if (actionButtonIconWrapped != null) {
            actionButton.setImageDrawable(actionButtonIconWrapped)
            actionButton.show()
        } else {
            actionButton.hide()
        }
        actionButton.contentDescription = actionButtonDescription
        actionButton.background = context.drawable(R.drawable.vk_ripple_circle_highlight)
        actionButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
        container = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            // The button is a square of actionButtonSize on each side, by default BUTTON_SIZE.
            addView(actionButton, actionButtonSize, actionButtonSize)
        }
        // The container overlaps the edit text at the end edge, vertically centered; the divider
        // in onMeasure reserves its width.
        addView(container, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        // Use the listener
        if (allowUseViewListener) {
            // Each text change re-evaluates the clear button, using the current focus as the show
            // flag.
            EditTextBinder.bind(editText) { updateClearButton(editText.isFocused) }
            actionButton.setOnClickListener(ActionClickListener(this, 1))
            editText.onFocusChangeListener = FocusChangeDispatcher(this, 0)
        }
        ViewAccessibility.setAccessibilityDelegate(editText, EmptyTooltipAccessibilityDelegate())
        setBackground(null)
        // The frame adds no inset of its own; all padding lives on the edit text.
        setPadding(0, 0, 0, 0)
    }

    fun updateClearButton(show: Boolean) {
        // The clear icon appears only when b_2.m accepts the text, the field is enabled and the
        // caller passes true.
        val hasText = b_2.m(editText.text) && editText.isEnabled && show
        if (hasText) {
            val icon =
                context.drawable(clearIconRes)?.mutate()?.also { DrawableTint.setTintList(it, iconTint) }
            if (icon != null) {
                actionButton.setImageDrawable(icon)
                actionButton.show()
            } else {
                actionButton.hide()
            }
            actionButton.contentDescription = context.getString(R.string.vk_clear_input)
            // While the clear button shows, the right padding drops to zero, for example from 16
            // px to 0, leaving the reserved divider width as the only gap.
            editText.setPadding(paddingLeft, paddingTop, 0, paddingBottom)
        } else {
            // In this branch the button is hidden even if a configured action icon was showing
            // before.
            actionButton.hide()
            actionButton.contentDescription = ""
            editText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Keeps the text clear of the action button container
        divider.setBounds(0, 0, container.measuredWidth, 1)
        editText.setCompoundDrawablesRelative(
            null,
            null,
            divider,
            null
        )
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setErrorState(error: Boolean) {
        editText.setErrorState(error)
    }

    /**
     * This replaces any listener that the constructor installed when the listener attribute was
     * set.
     */
    fun setOnActionButtonClickListener(listener: OnClickListener) {
        actionButton.setOnClickListener(listener)
    }
}
