/*
 * Gives NewData value semantics without any state: every NewData equals every other, all hash to
 * 0, and all print one fixed text.
 */
package com.vk.auth.passport

class NewData {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is NewData)
            return false
        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "NewData(vkConnect=null, vkpay=null, vkCombo=null, vkSecurityInfo=null)"
    }
}
