package com.vk.search

import com.vk.search.models.VkPeopleSearchParams

/** Sent on the shared event bus when the people filters change; resetResults reloads the list. */
class VkEventPeopleParamsUpdated(@JvmField val params: VkPeopleSearchParams, @JvmField val resetResults: Boolean)
