/*
 * Pings, waits 200 milliseconds after the reply, then emits the result only if it is a ready
 * PageSource, otherwise completes empty.
 */
package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMapMaybe
import java.util.concurrent.TimeUnit

fun Pingable.debouncedPing() =
    SingleFlatMapMaybe(
        ping().delay(200, TimeUnit.MILLISECONDS),
        MaybeMapper { result ->
            // Only a ready result is passed on
            if ((result as PageSource).isReady()) Maybe.just(result) else Maybe.empty<PageSource>()
        }
    )
