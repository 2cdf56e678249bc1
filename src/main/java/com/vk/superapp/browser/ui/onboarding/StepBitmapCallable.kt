/*
 * A Callable that produces a value according to kind: 0 returns the step's lazily decoded bitmap,
 * and any other value casts source and returns the result of a().
 */
package com.vk.superapp.browser.ui.onboarding

import java.util.concurrent.Callable

import com.vk.superapp.browser.ui.onboarding.OnboardingModalBottomSheet.OnboardingStep

import io.sentry.p2_2

internal class StepBitmapCallable(
    val source: Any,
    private val kind: Int,
) : Callable<Any?> {

    override fun call(): Any? {
        return when (kind) {
            // The !! throws when blob is null or its bytes do not decode to an image.
            0 -> (source as OnboardingStep)
                .bitmap!!
            else -> (source as p2_2.a_2)
                .a()
        }
    }
}
