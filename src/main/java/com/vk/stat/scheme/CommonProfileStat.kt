package com.vk.stat.scheme

/** The common profile stat scheme: watching a profile's content. The tree names no fields of it. */
class CommonProfileStat {

    class WatchingContentEvent
}
