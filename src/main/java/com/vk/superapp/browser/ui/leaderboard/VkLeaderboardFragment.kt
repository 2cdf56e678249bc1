/*
 * Shows the leaderboard as a bottom sheet dialog with a button laid over it. The data arrives as a
 * parcelable argument read in onCreate. setupDialog then builds the list with
 * VkLeaderboardAdapter, hooks a callback into the sheet's behaviour and adds the button to the
 * coordinator layout, and onResume switches the window to immersive full screen and caps its
 * width. Two optional listeners let the caller react: onDismissListener runs on any dismissal, and
 * onCloseListener runs only when the invite row is tapped.
 */
package com.vk.superapp.browser.ui.leaderboard

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.app.WebLeaderboardData

import games.my.cloud.tv.R

import app.ui2.withAccentTheme

internal class VkLeaderboardFragment : BottomSheetDialogFragment() {

    var onDismissListener: (() -> Unit)? = null
    /**
     * Invoked just before dismiss() when the invite row is tapped, so in that case
     * onDismissListener also runs right after.
     */
    var onCloseListener: (() -> Unit)? = null

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            // Swiping the sheet fully down therefore closes the whole dialog instead of leaving an
            // empty window.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 5 is BottomSheetBehavior.STATE_HIDDEN
                if (newState == 5) dismiss()
            }
        }

    private lateinit var leaderboardData: WebLeaderboardData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The argument is required: a missing or null value throws here. setupDialog reads this
        // field, which works because onCreate runs before the dialog is built.
        leaderboardData = arguments?.getParcelable<WebLeaderboardData>(ARG_LEADERBOARD_DATA)!!
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onResume() {
        super.onResume()
        // Any exception from this window setup is ignored, and the dialog keeps its default
        // layout.
        try {
            // Hide the status bar
            dialog!!.window!!.decorView.systemUiVisibility = (SYSTEM_UI_FLAG_IMMERSIVE or SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            // Width is the screen width capped at 480dp. For example, a 1080px-wide phone at
            // density 3 (480dp = 1440px) keeps 1080px, while a 2560px tablet at density 2 gets
            // 960px.
            val realWidth =
                if (outMetrics.widthPixels < Screen.dpToPx(BOTTOM_SHEET_DEFAULT_WIDTH_DP)) outMetrics.widthPixels else Screen.dpToPx(
                    BOTTOM_SHEET_DEFAULT_WIDTH_DP
                )
            dialog!!.window!!.setLayout(realWidth, MATCH_PARENT)
        } catch (e: Exception) {
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val theme = dialog.context.withAccentTheme()

        // Views are created with the accent-themed context, and rows resolve theme attributes such
        // as vk_accent from it.
        val recyclerView = RecyclerView(theme, null).apply {
            layoutManager = LinearLayoutManager(theme)
            adapter = VkLeaderboardAdapter(leaderboardData) {
                onCloseListener?.invoke()
                dismiss()
            }
        }

        dialog.setContentView(
            recyclerView,
            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                setMargins(0, 0, 0, Screen.dpToPx(48))
            }
        )

        // After setContentView the RecyclerView sits inside the sheet container, whose
        // CoordinatorLayout params carry the BottomSheetBehavior; both casts fail if that
        // structure differs.
        val recyclerViewParentView = recyclerView.parent as View
        recyclerViewParentView.setBackgroundColor(Color.TRANSPARENT)

        val recyclerViewParentCoordinatorLayout =
            recyclerViewParentView.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = recyclerViewParentCoordinatorLayout.behavior
        if (behavior is BottomSheetBehavior<*>) {
            behavior.setBottomSheetCallback(bottomSheetCallback)
            // Peek height is 70% of the screen height, for example 1400px on a 2000px-tall
            // display.
            behavior.setPeekHeight((theme.resources.displayMetrics.heightPixels * 70f / 100f).toInt())
        }

        // Button shown over the bottom sheet to continue or replay the game
        val parent = recyclerViewParentView.parent as CoordinatorLayout
        val buttonPlayAgain = LayoutInflater.from(theme)
            .inflate(R.layout.vk_html5_game_leaderboard_button, parent, false)
        // The high elevation draws the button above the sheet, which is its sibling in the same
        // CoordinatorLayout.
        buttonPlayAgain.elevation = 200f
        buttonPlayAgain.setOnClickListener { dismiss() }
        buttonPlayAgain.findViewById<TextView>(R.id.leaderboard_button).text =
            if (leaderboardData.leaderboards[0].showPoints) {
                getString(R.string.vk_htmlgame_leaderboard_play_again)
            } else {
                getString(R.string.vk_htmlgame_leaderboard_continue_playing)
            }
        parent.addView(buttonPlayAgain)
    }

    companion object {

        private const val ARG_LEADERBOARD_DATA = "leaderboardData"
        private const val BOTTOM_SHEET_DEFAULT_WIDTH_DP = 480
    }
}
