/*
 * Builds item delegates for the onboarding pages. Each function hands three function references to
 * a new BindingAdapter and returns it as an ItemDelegate, with no state shared between calls.
 */
package games.my.cloud.feature_onboarding.adapters

import adapters.ItemDelegate
import app.ui.binding2.BindingAdapter

/** The four onboarding pages, each from its binding factory, item matcher and binder. */
fun onboardingSimpleAdapterDelegate(): ItemDelegate =
    BindingAdapter(OnboardingSimpleBindingFactory::invoke, OnboardingSimpleMatcher::invoke, OnboardingSimpleBinder::invoke)

/**
 * Like the other three, this builds a new BindingAdapter on every call; nothing is cached.
 */
fun onboardingEverywhereAdapterDelegate(): ItemDelegate =
    BindingAdapter(OnboardingEverywhereBindingFactory::invoke, OnboardingEverywhereMatcher::invoke, OnboardingEverywhereBinder::invoke)

fun onboardingGamesAdapterDelegate(): ItemDelegate =
    BindingAdapter(OnboardingGamesBindingFactory::invoke, OnboardingGamesMatcher::invoke, OnboardingGamesBinder::invoke)

fun onboardingAboutAdapterDelegate(): ItemDelegate =
    BindingAdapter(OnboardingAboutBindingFactory::invoke, OnboardingAboutMatcher::invoke, OnboardingAboutBinder::invoke)
