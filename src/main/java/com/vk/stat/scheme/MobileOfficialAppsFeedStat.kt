package com.vk.stat.scheme

/** The feed stat scheme: why a feed page was requested. The tree names no values. */
class MobileOfficialAppsFeedStat {

    enum class FeedIntent
}
