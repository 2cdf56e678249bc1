package com.vk.auth.base

import com.vk.stat.sak.scheme.SchemeStatSak

/** A dialog's screen in the registration stats: its button clicks are tracked when [trackClicks] is set. */
class VkUiInteractionScreen(val screen: SchemeStatSak.EventScreen, val trackClicks: Boolean)
