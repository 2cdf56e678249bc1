/*
 * Contract for something that can be shown, dismissed and given listeners; NoOp.noOp is one shared
 * instance for callers that need an Overlay that shows nothing.
 */
package com.vk.superapp.core.ui;

import kotlin.jvm.functions.Function1;

public interface Overlay {

    public static final class NoOp {
        // overlay that does nothing
        public static final Overlay noOp = new Overlay() {
            @Override
            public final void addListener(Function1<? super Overlay, kotlin.Unit> function1) {
            }

            @Override
            public final void dismiss() {
            }

            @Override
            public final void show() {
            }
        };
    }

    void addListener(Function1<? super Overlay, kotlin.Unit> function1);

    void dismiss();

    void show();
}
