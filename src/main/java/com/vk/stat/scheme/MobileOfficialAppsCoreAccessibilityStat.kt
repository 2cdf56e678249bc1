package com.vk.stat.scheme

/** The accessibility stat scheme: the colour-correction mode a display event reports. The tree names no values. */
class MobileOfficialAppsCoreAccessibilityStat {

    enum class CoreAccessibilityColorCorrection
}
