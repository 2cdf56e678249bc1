package com.vk.superapp.browser.internal.bridges.js

/**
 * Holds the bridge together with the name under which it is attached as a JavaScript interface.
 */
class JsInterfaceHolder(
    val bridge: JsVkBrowserBridge
) {
    /**
     * This is fixed for every instance, so equality depends only on bridge.
     */
    val name = "AndroidBridge"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JsInterfaceHolder) return false
        if (name != other.name) return false
        if (bridge != other.bridge) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // The 31-multiplier combination uses the same fields as equals, keeping the two
        // consistent.
        result = 31 * result + bridge.hashCode()
        return result
    }

    override fun toString(): String {
        return "JavascriptInterface(name=$name, bridge=$bridge)"
    }

}
