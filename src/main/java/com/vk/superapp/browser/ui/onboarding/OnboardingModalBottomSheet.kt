/*
 * Shows a bottom sheet that walks the user through the onboarding steps passed in its arguments
 * bundle, with one ViewPager2 page per step and swiping turned off. The steps list keeps each
 * step's title, subtitle and image but replaces both button labels with string resources.
 * onCreateDialog wires up the pager, the tab strip and both buttons, then shows the first step.
 * The positive button and tab taps change currentStep and call showStep, which moves the pager and
 * relabels the buttons, or closes the sheet once the index passes the last step. Any configuration
 * change also dismisses the sheet.
 */
package com.vk.superapp.browser.ui.onboarding

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.vk.core.extensions.setClickListener
import com.vk.core.ui.bottomsheet.ModalBottomSheet

import games.my.cloud.tv.R

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

internal class OnboardingModalBottomSheet() : ModalBottomSheet() {

    companion object {
        private const val INITIAL_POSITION = 0
    }

    /**
     * Read back from the arguments bundle under this class's qualified name; see
     * onboardingArguments.
     */
    @Parcelize
    class OnboardingModalArguments(
        val steps: List<OnboardingStep>,
    ) : Parcelable

    /**
     * The positiveButtonText and negativeButtonText passed in are replaced by the copies built in
     * steps.
     */
    @Parcelize
    data class OnboardingStep(
        val title: String,
        val subtitle: String,
        val positiveButtonText: String,
        val sourceMimeType: String,
        val negativeButtonText: String?,
        val url: String?,
        val blob: String?,
    ) : Parcelable {

        /**
         * Decoded on first access and left out of the parcel, so it is decoded again after
         * unparceling; null when blob is null.
         */
        @IgnoredOnParcel
        val bitmap: Bitmap? by lazy {
            blob?.let { base64EncodedImage ->
                val dataPart = base64EncodedImage.substringAfter("base64,", base64EncodedImage)
                val decodedBytes = Base64.decode(dataPart, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
            }
        }
    }

    /**
     * Missing arguments or a missing key give an empty list; showStep then sees 0 >= 0 and
     * dismisses at once.
     */
    private val onboardingArguments: OnboardingModalArguments by lazy {
        arguments?.getParcelable<OnboardingModalArguments>(OnboardingModalArguments::class.qualifiedName)
            ?: OnboardingModalArguments(emptyList())
    }

    /**
     * getString needs an attached fragment; onCreateDialog is the first place that reads this.
     * With three steps, indices 0 and 1 get next/skip and index 2 gets okay/skip; a single step
     * gets okay/skip.
     */
    private val steps: List<OnboardingStep> by lazy {
        onboardingArguments.steps.mapIndexed { index, step ->
            if (index == onboardingArguments.steps.size - 1) {
                step.copy(
                    positiveButtonText = getString(R.string.vk_onboarding_sheet_okay),
                    negativeButtonText = getString(R.string.vk_onboarding_sheet_skip),
                )
            } else {
                step.copy(
                    positiveButtonText = getString(R.string.vk_onboarding_sheet_next),
                    negativeButtonText = getString(R.string.vk_onboarding_sheet_skip)
                )
            }
        }
    }

    private val adapter = OnboardingStepsAdapter()

    /**
     * Can reach steps.size after the final advance, which showStep treats as completion.
     */
    private var currentStep: Int = INITIAL_POSITION
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null
    private var positiveButton: TextView? = null
    private var negativeButton: TextView? = null

    /**
     * Set by both the skip button and stepping past the last step, but not on the
     * configuration-change dismiss.
     */
    private var completed: Boolean = false

    private fun showStep() {
        // This bounds check runs before the index is used, so steps[currentStep] is never read out
        // of range.
        if (currentStep >= steps.size) {
            completed = true
            dismiss()
            return
        }
        val step = steps[currentStep]
        // With user input disabled, this is the only code path that moves the pager.
        viewPager?.setCurrentItem(currentStep, true)
        positiveButton?.text = step.positiveButtonText
        negativeButton?.text = step.negativeButtonText
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        tabLayout = dialog.findViewById(R.id.tab_layout)

        val pager = dialog.findViewById<ViewPager2>(R.id.view_pager).apply {
            adapter = this@OnboardingModalBottomSheet.adapter
            // Keeps up to two pages on each side of the current one laid out.
            offscreenPageLimit = 2
            this@OnboardingModalBottomSheet.adapter.steps = steps
            // Inside apply, adapter is the pager's own property, which is the same object assigned
            // above.
            adapter?.notifyDataSetChanged()
            isUserInputEnabled = false
        }

        // The empty configure callback leaves the tabs unlabelled. The mediator makes one tab per
        // adapter item, so it must run after the steps are set.
        tabLayout?.let { TabLayoutMediator(it, pager) { _, _ -> }.attach() }
        viewPager = pager

        // Configure tab selection listener
        tabLayout?.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Tapping a tab jumps straight to that step, forward or back.
                    currentStep = tabLayout?.selectedTabPosition ?: INITIAL_POSITION
                    showStep()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            }
        )

        // TabLayout will be shown if items > 1
        tabLayout?.isVisible = steps.size > 1

        val positive = dialog.findViewById<TextView>(R.id.button_positive).apply {
            setClickListener {
                // On the last step this makes currentStep equal steps.size, so showStep completes
                // and dismisses.
                currentStep += 1
                showStep()
            }
        }
        positiveButton = positive
        val negative = dialog.findViewById<TextView>(R.id.button_negative).apply {
            setClickListener {
                // Skip ends the whole flow from any step.
                completed = true
                dialog.dismiss()
            }
        }
        negativeButton = negative

        // Initial step
        showStep()

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
