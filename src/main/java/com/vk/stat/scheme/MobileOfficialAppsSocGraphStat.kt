package com.vk.stat.scheme

/** The social-graph stat scheme: where the followers-mode onboarding entry point was shown. The tree names no values. */
class MobileOfficialAppsSocGraphStat {

    enum class FollowersModeOnboardingEntrypointDisplayingContext
}
