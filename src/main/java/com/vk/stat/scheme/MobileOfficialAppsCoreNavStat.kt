package com.vk.stat.scheme

/** The app's navigation stat: the screens its events name. */
class MobileOfficialAppsCoreNavStat {

    enum class EventScreen {
        GAME,
        MINI_APP
    }
}
