package com.vk.lists

/** Something whose items can all be removed at once. */
interface Clearable {
    fun clear()
}
