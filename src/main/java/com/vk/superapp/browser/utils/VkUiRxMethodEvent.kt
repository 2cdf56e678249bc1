package com.vk.superapp.browser.utils

/** The bus event of a mini-app method (VkUiRxEventHandler's name for it). */
typealias VkUiRxMethodEvent = BaseJsApiMethod
