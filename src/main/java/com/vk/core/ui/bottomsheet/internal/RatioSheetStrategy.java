/*
 * Sizes the fling offset as a share of the parent height plus 16 dp, while the settle offset is
 * always -1. Bit 0 of the constructor mask replaces the given ratio with 0.5.
 */
package com.vk.core.ui.bottomsheet.internal;

import com.vk.core.util.Screen;

public final class RatioSheetStrategy extends SheetOffsetStrategy {

    public final float ratio;

    public final int minPeek;

    // Bit 0 of defaultsMask selects the default ratio of 0.5.
    public RatioSheetStrategy(float ratio, int defaultsMask) {
        if ((defaultsMask & 1) != 0) {
            ratio = 0.5f;
        }
        this.ratio = ratio;
        this.minPeek = 0;
    }

    @Override
    public int computeFlingOffset(final int cur, final int parentHeight) {
        // Example: ratio 0.5 and parentHeight 2000 give 1000, and the next line adds 16 dp to it.
        final int peek = (int) (parentHeight * ratio);
        final int withHeight = peek + Screen.dp(16);

        // With minPeek at 0 this reduces to max(withHeight, 0), so a positive withHeight is
        // returned unchanged.
        final int flingHeight = Math.max(
            withHeight,
            withHeight > minPeek ? withHeight : minPeek
        );

        return flingHeight;
    }

    @Override
    public int computeSettleOffset(final int cur, final int parentHeight) {
        return -1;
    }
}
