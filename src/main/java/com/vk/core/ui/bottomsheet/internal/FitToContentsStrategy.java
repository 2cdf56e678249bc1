package com.vk.core.ui.bottomsheet.internal;

import com.vk.core.util.Screen;

/**
 * Offsets for a sheet that fits its content and keeps at least the peek height visible.
 */
public final class FitToContentsStrategy extends SheetOffsetStrategy {

    /**
     * Share of the parent height past which the sheet counts as fully shown.
     */
    @Deprecated
    public static final float maxDragRatio = 0.9f;

    /**
     * Fling offset for the sheet becomes ratio * parentHeight.
     */
    @Deprecated
    public static final float initialRatio = 0.777f;

    /**
     * Peek height in pixels, resolved once when the class loads.
     */
    @Deprecated
    public static final int defaultPeekHeight = Screen.dp(254);

    public final boolean fitToContents = true;
    public final boolean hideable = false;

    public final int peekHeight = defaultPeekHeight;
    public final float ratio = initialRatio;

    @Override
    public boolean isFitToContents() {
        return fitToContents;
    }

    @Override
    public boolean isHideable() {
        return hideable;
    }

    @Override
    public int computeFlingOffset(final int cur, final int parentHeight) {
        final float height = parentHeight;
        // Example: parent 1000 and cur 50 show 950, which exceeds 900, so the result is 777; with
        // cur 200 it is 0.
        if (parentHeight - cur > maxDragRatio * height) {
            return (int) (height * ratio);
        } else {
            return 0;
        }

    }

    @Override
    public int computeSettleOffset(final int cur, final int parentHeight) {
        // offset is the visible height of the sheet.
        int offset = parentHeight - cur;
        final int peek = peekHeight;

        // The visible height is raised to the peek or, above 90%, snapped to the full parent.
        // Example with parent 2000: cur 100 shows 1900 and returns 0.
        if (offset < peek) {
            offset = peek;
        } else if (offset > parentHeight * maxDragRatio) {
            offset = parentHeight;
        }
        // A parent shorter than the peek makes this negative.
        return parentHeight - offset;
    }
}
