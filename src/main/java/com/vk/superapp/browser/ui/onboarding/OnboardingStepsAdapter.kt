/*
 * Adapter that fills one pager page per onboarding step; the sheet assigns steps and then calls
 * notifyDataSetChanged. Binding stores the step on the holder, chooses the error image from the
 * ban flag, hides a blank title or subtitle, and leaves the image to the holder's loadImage.
 */
package com.vk.superapp.browser.ui.onboarding

import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.vk.superapp.browser.ui.onboarding.OnboardingModalBottomSheet.OnboardingStep

import app.ui.util.ServiceLocator
import app.bridge2.EmptyBanState

internal class OnboardingStepsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var steps: List<OnboardingStep> = emptyList()

    override fun getItemCount(): Int = steps.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates OnboardingItemViewHolder, so this return is reached only
        // for a holder of another type.
        val it = holder as? OnboardingItemViewHolder ?: return
        val step = steps[position]
        it.currentStep = step

        val isBanned = (ServiceLocator.banState() as EmptyBanState).isBanned
        // The ban flag chooses between two drawable resource ids.
        it.errorImageView.setImageResource(if (isBanned) 2131232060 else 2131232061)

        it.titleView.text = step.title
        // isNotBlank treats whitespace-only text as blank, so such a title is hidden.
        it.titleView.isVisible = step.title.isNotBlank()

        it.messageView.text = step.subtitle
        it.messageView.isVisible = step.subtitle.isNotBlank()

        it.loadImage(step)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OnboardingItemViewHolder(parent)
    }
}
