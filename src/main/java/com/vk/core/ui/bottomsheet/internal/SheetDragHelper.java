/*
 * Wraps an AndroidX ViewDragHelper around the parent and forwards each of its callbacks to the
 * shorter Callback, dropping arguments the sheet does not use. The owner must route touch events
 * through shouldInterceptTouchEvent and processTouchEvent for dragging to happen. After
 * smoothSlideViewTo or settleCapturedViewAt return true, the owner keeps calling continueSettling
 * each frame until it returns false.
 */
package com.vk.core.ui.bottomsheet.internal;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * Drag helper of the sheet behaviour: hands the drag work on to AndroidX's ViewDragHelper and
 * reports to the behaviour through the shorter {@link Callback}.
 */
public final class SheetDragHelper {

    /**
     * Read once from the helper, so callers can compare drag distances without reaching the
     * wrapped ViewDragHelper.
     */
    public final int touchSlop;
    private final ViewDragHelper helper;

    public SheetDragHelper(final Context context, final ViewGroup parent, final Callback callback, final Interpolator interpolator) {
        helper = ViewDragHelper.create(parent, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull final View child, final int pointerId) {
                return callback.tryCaptureView(pointerId, child);
            }

            @Override
            public void onViewReleased(@NonNull final View releasedChild, final float xvel, final float yvel) {
                callback.onViewReleased(releasedChild, xvel, yvel);
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull final View child, final int left, final int dx) {
                // Only the child is passed on, so the default of 0 holds the sheet's left edge at
                // 0 whatever horizontal drag is proposed.
                return callback.clampHorizontal(child);
            }

            @Override
            public int clampViewPositionVertical(@NonNull final View child, final int top, final int dy) {
                // Only the proposed absolute top reaches the callback, so the clamp is worked out
                // from position, not from the step dy.
                return callback.clampVertical(top);
            }

            @Override
            public int getViewVerticalDragRange(@NonNull final View child) {
                // ViewDragHelper treats a range of 0 as not draggable when checking touch slop, so
                // the default 0 stops intercepting from starting a vertical drag.
                return callback.getVerticalDragRange();
            }

            @Override
            public void onViewDragStateChanged(final int state) {
                callback.onDragStateChanged(state);
            }

            @Override
            public void onViewPositionChanged(@NonNull final View changedView, final int left, final int top, final int dx, final int dy) {
                callback.onViewPositionChanged(top);
            }
        });
        touchSlop = helper.getTouchSlop();
    }

    public boolean shouldInterceptTouchEvent(final MotionEvent event) {
        return helper.shouldInterceptTouchEvent(event);
    }

    public void processTouchEvent(final MotionEvent event) {
        helper.processTouchEvent(event);
    }

    /**
     * Takes pointerId first, the reverse of ViewDragHelper.captureChildView.
     */
    public void captureChildView(final int pointerId, final View child) {
        helper.captureChildView(child, pointerId);
    }

    public boolean smoothSlideViewTo(final View child, final int left, final int top) {
        return helper.smoothSlideViewTo(child, left, top);
    }

    public boolean settleCapturedViewAt(final int left, final int top) {
        return helper.settleCapturedViewAt(left, top);
    }

    public boolean continueSettling() {
        // Passing true defers the switch to the idle drag state to a posted runnable, which
        // ViewDragHelper needs when this runs during computeScroll or layout.
        return helper.continueSettling(true);
    }

    public abstract static class Callback {
        public abstract boolean tryCaptureView(int pointerId, View child);

        public void onViewReleased(final View releasedChild, final float xvel, final float yvel) {
        }

        public int clampHorizontal(final View child) {
            return 0;
        }

        public int clampVertical(final int top) {
            return 0;
        }

        public int getVerticalDragRange() {
            return 0;
        }

        public void onDragStateChanged(final int state) {
        }

        public void onViewPositionChanged(final int top) {
        }
    }
}
