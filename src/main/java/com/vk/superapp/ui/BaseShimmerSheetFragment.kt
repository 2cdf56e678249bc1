/*
 * Base bottom-sheet dialog fragment that gives its content a themed context, inflates a layout
 * chosen by the subclass, and keeps the sheet limited in width and centered. onAttach wraps the
 * host context through wrapBaseContext, and getContext returns that wrapped value until onDetach
 * clears it. onCreateDialog pairs a state callback with a show listener, reusing a callback that
 * is still set. onDismiss removes that callback from the sheet behavior and nulls it, so the next
 * dialog gets a fresh one. onConfigurationChanged re-centers the sheet after a relayout, and
 * onResume sets the light navigation-bar flag from the bar color's luminance.
 */
package com.vk.superapp.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.ColorUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.core.util.Screen
import games.my.cloud.tv.R
import app.ui2.withAccentTheme
import kotlin.math.min

abstract class BaseShimmerSheetFragment : BottomSheetDialogFragment() {

    companion object {
        const val DEFAULT_VALUE = 0

        // Limits the sheet width and centers it horizontally inside its parent
        @JvmStatic
        fun centerSheetContent(view : View) {
            // Both casts throw if the sheet is not a direct child of a CoordinatorLayout.
            val layoutParams = view.layoutParams as CoordinatorLayout.LayoutParams
            val parent = view.parent as ViewGroup
            // The width is capped at the smaller of the parent width and Screen.dp(480). For
            // example, if Screen.dp(480) returns 1440 and the parent is 1080 wide, the cap is
            // 1080; on a 2000-wide parent it is 1440.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(
                    min(
                        parent.width,
                        Screen.dp(480)
                    ), View.MeasureSpec.AT_MOST
                ),
                View.MeasureSpec.makeMeasureSpec(
                    parent.height,
                    View.MeasureSpec.AT_MOST
                )
            )
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = view.measuredWidth
            // The gravity is START, so the horizontal offset comes only from translationX,
            // measured from the left edge.
            layoutParams.gravity = Gravity.START
            // Half the leftover space centers the sheet: (2000 - 1440) / 2 = 280.
            view.translationX = (parent.width - layoutParams.width).toFloat().div(other = 2)
            view.layoutParams = layoutParams
        }
    }

    var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    var hostContext: Context? = null

    init {
        // The fragment instance is kept across the host activity's configuration changes, so
        // bottomSheetCallback survives into the recreated dialog.
        retainInstance = true
    }

    /**
     * Subclasses can override this to supply a different theme; the result becomes hostContext.
     */
    open fun wrapBaseContext(base: Context): Context = base.withAccentTheme()

    open fun onSheetShown() {
    }

    abstract val layoutResId: Int

    /**
     * Returns null before onAttach and after onDetach.
     */
    final override fun getContext(): Context? = hostContext

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = wrapBaseContext(base = context)
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val dialog = dialog as? BottomSheetDialog ?: return
        val bottomSheet =
            dialog.findViewById<View>(R.id.design_bottom_sheet)
                ?: return
        // The parent is relaid out first, and centering runs 100 ms later so it reads parent.width
        // after the new size applies.
        bottomSheet.parent.requestLayout()
        bottomSheet.postDelayed({ centerSheetContent(bottomSheet) }, 100L)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A callback that survived, for example through the retained instance, is reused; it is
        // only recreated after onDismiss has nulled it.
        val callback = bottomSheetCallback ?: BottomSheetStateCallback(this,  dialog as BottomSheetDialog)
        bottomSheetCallback = callback
        dialog.setOnShowListener(
            BottomSheetShowListener(
                callback,
                this
            )
        )
        return dialog
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Clearing the window background leaves only the inflated layout's own background visible.
        dialog?.window?.setBackgroundDrawable(null)
        return inflater.inflate(layoutResId, container, false)
    }

    final override fun onDetach() {
        hostContext = null
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // If the sheet view is not found, this returns early and the callback stays set.
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) ?: return

        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

        // The callback is detached from the behavior before being cleared, so it no longer
        // receives state changes from this sheet.
        bottomSheetCallback?.let { bottomSheetBehavior.removeBottomSheetCallback(it) }
        bottomSheetCallback = null

    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window

        if (window != null) {
            // A luminance of 0.5 or more counts as light. White gives 1.0, so the dark-icon flag
            // is set; black gives 0.0, so the flag is cleared.
            val isLight = ColorUtils.calculateLuminance(window.navigationBarColor) >= 0.5
            // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                with(window.decorView) {
                    systemUiVisibility = if (isLight) systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    else systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                }
            }
        }
    }
}
