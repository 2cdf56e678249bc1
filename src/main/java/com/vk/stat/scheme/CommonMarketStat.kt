package com.vk.stat.scheme

/** The common market stat scheme: the media type a market event is about. The tree names no values. */
class CommonMarketStat {

    enum class TypeMedia

    enum class TypeRefSource
}
