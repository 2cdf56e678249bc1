/*
 * Chooses what a page source yields. A ready source returns its debouncedPing(); any other source
 * has its current page wrapped in a MaybeJust.
 */
package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.internal.operators.maybe.MaybeJust
import java.util.Objects

internal object PageSourceMapper : (PageSource) -> co.h_2 {
    override fun invoke(pageSource: PageSource): co.h_2 {
        // Ready sources go through debouncedPing, others emit their page directly
        return if (pageSource.isReady) {
            pageSource.debouncedPing()
        } else {
            val source = pageSource.getPage()
            // MaybeJust cannot hold null, so a null page fails here with "item is null".
            Objects.requireNonNull(source as Any?, "item is null")
            MaybeJust(source)
        }
    }
}
