package com.vk.stat.scheme

/** The communities stat scheme: the event groups a community click carries. The tree names no fields of them. */
class MobileOfficialAppsGroupsStat {

    class OnboardingEvent

    class LiveCoverEvent

    class OpenScreenEvent

    class CtaClick
}
