/*
 * Lets one RxJava Consumer class serve several callbacks, with the index fixed at construction
 * deciding how target is cast and used. In the dismissal case the value is ignored, and a null
 * dialog is skipped.
 */
package com.vk.auth.commonerror

import com.vk.search.VkSearchParamsSheet

class IndexedConsumer(
    @JvmField val target: Any,
    @JvmField val index: Int
) : io.reactivex.rxjava3.functions.Consumer<Any?> {
    // Индексы 0..7 передают значение в функцию, остальные закрывают диалог шторки поиска
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        // For example, index 3 invokes target with the value, while index 8 or -1 reaches the else
        // branch.
        when (index) {
            // The cast is unchecked, so a target that is not a one-argument function fails with
            // ClassCastException only when accept runs.
            0, 1, 2, 3, 4, 5, 6, 7 -> (target as (Any?) -> Any?)(value)
            else -> (target as VkSearchParamsSheet).bottomSheet.dialog?.dismiss()
        }
    }
}
