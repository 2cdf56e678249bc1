/*
 * A source exposing a single, a readiness flag and a ReadySlot.
 */
package com.vk.superapp.browser.ui;

public interface PageSource<T> {
    io.reactivex.rxjava3.internal.operators.single.k_2 getSingle();

    boolean isReady();

    ReadySlot getPage();
}
