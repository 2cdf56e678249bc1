/*
 * Offset strategy whose fling offset is always 0 and whose settle offset is always -1, whatever
 * the inputs.
 */
package com.vk.core.ui.bottomsheet.internal;

public final class NoOffsetStrategy extends SheetOffsetStrategy {

    @Override
    public int computeFlingOffset(final int cur, final int parentHeight) {
        return 0;
    }

    @Override
    public int computeSettleOffset(final int cur, final int parentHeight) {
        return -1;
    }
}
