package com.vk.superapp.browser.internal.bridges.js

/** What a pay form request reads: the bridge it answers through (and whose host builds the payment's parameters). */
internal class PayFormHost(val browserBridge: JsVkBrowserCoreBridge)
