package com.vk.stat.scheme

/** The device stat scheme: the network a request went over (app.analytics.events.FeedRequestContext). */
class MobileOfficialAppsCoreDeviceStat {

    /** The network of a request; the tree reads none of its fields. */
    class NetworkInfo
}
