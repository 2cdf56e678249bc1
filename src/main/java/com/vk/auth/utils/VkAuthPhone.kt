package com.vk.auth.utils

import com.vk.auth.enterphone.choosecountry.Country

/** A phone being typed in: the chosen country and the digits after its code. */
data class VkAuthPhone(val country: Country, val phoneWithoutCode: String)
