package com.vk.stat.scheme

/** The calls stat scheme: the error pop-ups shown in calls. The tree names no fields of them. */
class MobileOfficialAppsCallsStat {

    class ErrorPopupEvent
}
