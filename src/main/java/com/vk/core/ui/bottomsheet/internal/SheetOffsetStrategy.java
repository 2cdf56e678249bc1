package com.vk.core.ui.bottomsheet.internal;

/**
 * Computes bottom sheet offsets from the current offset and the parent height.
 */
public abstract class SheetOffsetStrategy {

    /**
     * Both take the current offset and the parent height in pixels.
     */
    public abstract int computeFlingOffset(final int cur, final int parentHeight);

    public abstract int computeSettleOffset(final int cur, final int parentHeight);

    /**
     * By default the sheet is neither fit-to-contents nor hideable; subclasses override these.
     */
    public boolean isFitToContents() {
        return false;
    }

    public boolean isHideable() {
        return false;
    }

    /**
     * Mutable int holder that starts at 0.
     */
    public static final class OffsetHolder {
        public int value = 0;
    }
}
