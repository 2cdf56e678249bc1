/*
 * A text view that tints its compound drawables from styled attributes. Tint colors and a
 * PorterDuff mode are read first. Drawables given as left and right are then moved into the start
 * and end slots. Finally the tints are applied in order: a tint for every side, then separate
 * tints for start, top, end and bottom. Because each later pass reads the current drawables, a
 * per-side tint overrides the every-side tint for that side.
 */
package com.vk.auth.ui

import games.my.cloud.tv.R
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import tint.DrawableTinter
import app.ui2.withAccentTheme
import java.util.Locale

internal class VkAuthTintTextView : VkAuthTextView {

    @ColorInt
    private val tintColor: Int

    @ColorInt
    private val startTintColor: Int

    @ColorInt
    private val topTintColor: Int

    @ColorInt
    private val endTintColor: Int

    @ColorInt
    private val bottomTintColor: Int

    private val tintMode: PorterDuff.Mode

    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        ctx.withAccentTheme(),
        attrs,
        defStyleAttr
    ) {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.VkAuthTintTextView)

        try {
            // Color.TRANSPARENT (0) marks "not set" for every tint here, so a fully transparent
            // tint can never be applied.
            tintColor = arr.getColor(0, Color.TRANSPARENT)

            // Fallback for each per-side tint that is absent, so one attribute can tint all four
            // sides.
            val commonTintColor = arr.getColor(6, Color.TRANSPARENT)

            // Start and end tints fall back to the left and right ones before the common tint
            startTintColor = arr.getColor(5, arr.getColor(3, commonTintColor))
            topTintColor = arr.getColor(8, commonTintColor)
            endTintColor = arr.getColor(2, arr.getColor(4, commonTintColor))
            bottomTintColor = arr.getColor(1, commonTintColor)

            // A missing attribute makes !! throw, and an unknown name makes valueOf throw; both
            // fall back to SRC_ATOP. Uppercasing lets "multiply" match MULTIPLY.
            tintMode = try {
                PorterDuff.Mode.valueOf(
                    arr.getString(7)!!.uppercase(Locale.ROOT)
                )
            } catch (e: Exception) {
                DEFAULT_TINT_MODE
            }
        } finally {
            arr.recycle()
        }

        // Example: a layout with only a left drawable has relative slot 0 empty, so the left
        // drawable is copied into slot 0, the start slot.
        val drawables = compoundDrawables
        val drawablesRelative = compoundDrawablesRelative

        if (drawablesRelative[0] == null) {
            drawables[0]?.let {
                drawablesRelative[0] = it
            }
        }

        if (drawablesRelative[2] == null) {
            drawables[2]?.let {
                drawablesRelative[2] = it
            }
        }

        // Absolute drawables are cleared first so that only the relative set stays on the view.
        setCompoundDrawables(null, null, null, null)
        setCompoundDrawablesRelative(
            drawablesRelative[0],
            drawablesRelative[1],
            drawablesRelative[2],
            drawablesRelative[3]
        )

        // Runs before the per-side passes, so with a red common tint and a blue start tint the
        // start drawable ends up blue.
        if (tintColor != Color.TRANSPARENT) {
            compoundDrawablesRelative.apply {
                setCompoundDrawablesRelative(
                    applyTint(get(0), tintColor),
                    applyTint(get(1), tintColor),
                    applyTint(get(2), tintColor),
                    applyTint(get(3), tintColor)
                )
            }
        }

        if (startTintColor != Color.TRANSPARENT) {
            compoundDrawablesRelative.apply {
                setCompoundDrawablesRelative(
                    applyTint(get(0), startTintColor),
                    get(1),
                    get(2),
                    get(3)
                )
            }
        }

        if (topTintColor != Color.TRANSPARENT) {
            compoundDrawablesRelative.apply {
                setCompoundDrawablesRelative(
                    get(0),
                    applyTint(get(1), topTintColor),
                    get(2),
                    get(3)
                )
            }
        }

        if (endTintColor != Color.TRANSPARENT) {
            compoundDrawablesRelative.apply {
                setCompoundDrawablesRelative(
                    get(0),
                    get(1),
                    applyTint(get(2), endTintColor),
                    get(3)
                )
            }
        }

        if (bottomTintColor != Color.TRANSPARENT) {
            compoundDrawablesRelative.apply {
                setCompoundDrawablesRelative(
                    get(0),
                    get(1),
                    get(2),
                    applyTint(get(3), bottomTintColor)
                )
            }
        }
    }

    /**
     * Null slots pass through unchanged. The same drawable object is returned, so setting it back
     * keeps whatever DrawableTinter did to it.
     */
    private fun applyTint(drawable: Drawable?, @ColorInt color: Int): Drawable? {
        drawable?.let {
            DrawableTinter.tint(
                drawable = drawable,
                color = color,
                mode = tintMode
            )
        }

        return drawable
    }
    companion object {
        /**
         * Used when the mode attribute is missing or does not name a PorterDuff.Mode constant.
         */
        private val DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_ATOP
    }
}
