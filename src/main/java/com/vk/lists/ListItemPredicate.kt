/*
 * Matches elements equal to the given item by equals, so a null item matches only null elements.
 */
package com.vk.lists

import ui.items.TwoTextItem

internal class ListItemPredicate(private val item: TwoTextItem?) : (Any?) -> Boolean {

    override fun invoke(element: Any?): Boolean {
        return element == item
    }
}
