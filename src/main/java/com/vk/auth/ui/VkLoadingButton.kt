/*
 * A FrameLayout button with a text label, a progress wheel, and start and end icon slots, each
 * filled by an ImageController view placed into a placeholder. The constructor reads text, a text
 * color resource, icon gravity, a start drawable and an optional tint color by index from
 * Styleables.loadingButton. setLoading swaps which of text and wheel is visible and toggles
 * clickability, while setTextColor keeps the wheel's bar color matched to the enabled-state text
 * color. onLayout moves the start icon beside the text when left gravity is off.
 */
package com.vk.auth.ui

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import colors.ColorStates
import com.pnikosis.materialishprogress.ProgressWheel
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import app.ui.util.ServiceLocator
import games.my.cloud.tv.R
import app.image2.ImageController
import resources.Styleables
import app.ui2.withAccentTheme

open class VkLoadingButton : FrameLayout {

    private val textView: VkAuthTextView
    private val progressWheel: ProgressWheel
    private val startIconController: ImageController
    private val endIconController: ImageController

    private var leftIconGravity = true

    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    /**
     * VkAuth_Button_Primary goes to FrameLayout as the default style resource and again below as
     * the fallback for attribute lookup.
     */
    constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int) : super(
        ctx.withAccentTheme(), attrs, defStyle,
        R.style.VkAuth_Button_Primary
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.vk_auth_loader_button_layout, this, true)
        textView = view.findViewById(R.id.vk_loading_btn_textView)
        progressWheel = view.findViewById(R.id.vk_loading_btn_progress)
        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
        val startHolder = view.findViewById<VKPlaceholderView>(R.id.vk_loading_btn_start_icon)
        val endHolder = view.findViewById<VKPlaceholderView>(R.id.vk_loading_btn_end_icon)
        ServiceLocator.init()
        startIconController = ImageController(context)
        ServiceLocator.init()
        endIconController = ImageController(context)
        startHolder.a(startIconController.view)
        endHolder.a(endIconController.view)
        val ta = context.obtainStyledAttributes(
            attrs,
            Styleables.loadingButton,
            defStyle,
            R.style.VkAuth_Button_Primary
        )
        // -1 marks no color resource found, so setTextColor below runs only when the attribute was
        // present.
        var textColor = -1
        try {
            // Goes through the text property setter, so the label is written here already.
            text = ta.getText(1)
            textColor = ta.getResourceId(0, -1)
            // A missing attribute yields 0, which setLeftIconGravity treats as left gravity.
            setLeftIconGravity(ta.getInt(3, 0))
            val drawable = ta.getDrawable(2)
            // A color of 0 means no tint was given, selecting the call that passes null as the
            // last argument.
            val color = ta.getColor(4, 0)
            startIconController.setImage(
                drawable,
                if (color != 0) VKImageController.a(0.0f, null, false, 0, null, null, null, 0.0f, 0, color)
                else VKImageController.a(0.0f, null, false, 0, null, null, null, 0.0f, 0, null)
            )
        } finally {
            // Recycling in finally releases the TypedArray even when one of the reads throws.
            ta.recycle()
        }
        textView.text = text
        if (textColor != -1) setTextColor(textColor)
    }

    /**
     * The bar color is saved before children restore their saved state and put back afterwards, so
     * a color set through setTextColor survives the restore.
     */
    override fun dispatchRestoreInstanceState(sparseArray: SparseArray<Parcelable>?) {
        val wheelColor = progressWheel.barColor
        super.dispatchRestoreInstanceState(sparseArray)
        progressWheel.barColor = wheelColor
    }

    /**
     * Unchecked cast of the stored controller to the View-typed interface.
     */
    fun getEndIconController(): VKImageController<View> {
        return endIconController as VKImageController<View>
    }

    fun getStartIconController(): VKImageController<View> {
        return startIconController as VKImageController<View>
    }

    var text: CharSequence?
        set(value) {
            textView.text = value
        }
        get() = textView.text

    /**
     * Runs after the normal layout; when the start icon is visible and gravity is not left, it is
     * moved so its right edge meets the text's left edge, e.g. text left 120 and icon width 24
     * give an icon spanning 96 to 120, keeping its top and bottom.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val startIcon = startIconController.view
        val iconWidth = startIcon.measuredWidth
        // Without left gravity the start icon is placed right before the text
        if (startIcon.visibility == View.VISIBLE && !leftIconGravity) {
            startIcon.layout(
                textView.left - iconWidth,
                startIcon.top,
                textView.left,
                startIcon.bottom
            )
        }
    }

    /**
     * Only 0 means left gravity; any other value, such as 1, turns it off, and requestLayout makes
     * onLayout reposition the icon.
     */
    fun setLeftIconGravity(gravityInt: Int) {
        leftIconGravity = gravityInt == 0
        requestLayout()
    }

    open fun setLoading(loading: Boolean) {
        val text = textView
        val wheel = progressWheel
        when {
            loading -> {
                wheel.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the label's space, so the button keeps its size
                // while the wheel shows.
                text.visibility = View.INVISIBLE
                isClickable = false
            }
            else -> {
                wheel.visibility = View.INVISIBLE
                text.visibility = View.VISIBLE
                isClickable = true
            }
        }
    }

    /**
     * Applies the color resource to the label, then gives the wheel the color that state list
     * holds for state_enabled, falling back to its default color.
     */
    fun setTextColor(textColorId: Int) {
        textView.setTextColorStateList(textColorId)
        val list = ColorStates.colorStateList(textColorId, context)
        val textColor = list.getColorForState(intArrayOf(android.R.attr.state_enabled), list.defaultColor)
        progressWheel.barColor = textColor
    }
}
