/*
 * Positions a bottom sheet inside a CoordinatorLayout and moves it in response to direct drags and
 * to nested scrolls from a descendant. onLayoutChild derives hideThreshold, expandedOffset and
 * collapsedOffset from the parent and child heights and caches weak references to the sheet and
 * its first scrolling descendant, which the touch and nested-scroll callbacks then read. Direct
 * drags run through a SheetDragHelper whose DragCallback clamps the sheet and picks a resting
 * offset on release. SettleRunnable drives each settle frame by frame, and state changes go
 * through setStateInternal. Only the state is saved and restored.
 */
package com.vk.core.ui.bottomsheet.internal;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vk.core.util.Screen;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import androidx.core.view.ViewCompat;

/**
 * Drags a bottom sheet between expandedOffset and collapsedOffset (a nested scroll down may take
 * it on to hideThreshold), and yields to a nested scrolling child while that child can still scroll.
 */
public class VkBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> implements ViewPagerSheetListener.BottomSheetHost {

    /**
     * Both this and MotionEvent.INVALID_POINTER_ID are -1, so a pointer reset on ACTION_DOWN also
     * counts as invalid in the ignoreEvents test.
     */
    private static final int NOT_INITIALIZED = -1;
    private static final int INVALID_POINTER_ID = MotionEvent.INVALID_POINTER_ID;
    /**
     * onDragStateChanged compares the helper's reported state with STATE_DRAGGING, so the helper's
     * dragging value must equal 1.
     */
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    /**
     * Created lazily by onTouchEvent or onLayoutChild; onInterceptTouchEvent only asks it to
     * intercept once it exists.
     */
    public SheetDragHelper dragHelper;
    /**
     * Set on ACTION_DOWN when the touch lands outside both the sheet and the scrolling child;
     * cleared again on ACTION_UP or ACTION_CANCEL.
     */
    public boolean ignoreEvents;
    /**
     * The last dy seen in onNestedPreScroll; its sign picks the resting offset in
     * onStopNestedScroll.
     */
    public int lastNestedScrollDy;
    /**
     * True once a pre-scroll has run since the nested scroll started; without it
     * onStopNestedScroll does not settle.
     */
    public boolean nestedScrolled;
    /**
     * Refreshed on every layout; weak so that the behavior does not keep a detached child alive.
     */
    public WeakReference<View> nestedScrollingChildRef;
    public WeakReference<V> sheetRef;

    /**
     * Top of the sheet when collapsed, recomputed on each layout and never above expandedOffset.
     */
    public int collapsedOffset;
    /**
     * Both flags are final and true, so every draggable guard passes and onLayoutChild always
     * takes the fitToContents branch.
     */
    public final boolean draggable = true;
    public final boolean fitToContents = true;
    /**
     * Top of the sheet when fully shown: the parent height minus the child height, floored at 0.
     */
    public int expandedOffset;
    /**
     * Visible height when collapsed; it sets collapsedOffset and shifts the hide test in
     * onStopNestedScroll.
     */
    public int peekHeight;
    /**
     * Top used for the hidden state, 96 dp below the parent's bottom edge, so a hidden sheet is
     * fully off screen.
     */
    public int hideThreshold;

    public int state = STATE_COLLAPSED;
    /**
     * Id of the pointer that went down on the scrolling child, or -1 when the touch started
     * elsewhere.
     */
    public int activePointerId;
    /**
     * Y of the last ACTION_DOWN seen by onInterceptTouchEvent; both touch handlers measure the
     * touch slop from it.
     */
    public int initialY;
    /**
     * True while the current gesture began inside the scrolling child; DragCallback then refuses
     * to capture the sheet.
     */
    public boolean touchingScrollingChild;

    public final DragCallback dragCallback = new DragCallback();
    /**
     * Recycled and obtained again on each ACTION_DOWN, so it only holds the current gesture's
     * movements.
     */
    public VelocityTracker velocityTracker;

    /**
     * One listener, created on first use and moved to whichever pager findScrollingChild meets
     * last.
     */
    public ViewPagerSheetListener viewPagerListener;

    public VkBottomSheetBehavior() {
        super();
    }

    public VkBottomSheetBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    /**
     * Decides whether the sheet takes the gesture away from its children: first by asking the drag
     * helper, then by a manual slop check on moves outside the scrolling child.
     */
    @Override
    public boolean onInterceptTouchEvent(final CoordinatorLayout parent, final V child, final MotionEvent event) {
        // A hidden sheet, or one not drawn on screen, never intercepts.
        if (!child.isShown() || !draggable) {
            return false;
        }
        final int action = event.getActionMasked();
        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            activePointerId = NOT_INITIALIZED;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture is over, so the per-gesture pointer and scrolling-child flags are
                // reset.
                touchingScrollingChild = false;
                activePointerId = INVALID_POINTER_ID;
                // Reset the ignore flag
                if (ignoreEvents) {
                    // An ignored gesture is not intercepted even on its last event, and the next
                    // gesture starts unignored.
                    ignoreEvents = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                final int initialX = (int) event.getX();
                initialY = (int) event.getY();
                final View scroll = nestedScrollingChildRef == null ? null : nestedScrollingChildRef.get();
                // A touch that starts in the scrolling child records its pointer, so DragCallback
                // can leave the content to scroll first.
                if (scroll != null && parent.isPointInChildBounds(scroll, initialX, initialY)) {
                    activePointerId = event.getPointerId(event.getActionIndex());
                    touchingScrollingChild = true;
                } else {
                    touchingScrollingChild = false;
                }
                // Example: a touch that starts above the sheet's top and not on the scrolling
                // child leaves activePointerId at -1 and falls outside the sheet, so the whole
                // gesture is ignored.
                ignoreEvents = activePointerId == INVALID_POINTER_ID && !parent.isPointInChildBounds(child, initialX, initialY);
                break;
            default:
                break;
        }
        if (!ignoreEvents && dragHelper != null && dragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        // We have to handle cases that the dragHelper confines the detecting region.
        final View nestedScrollingChild = nestedScrollingChildRef == null ? null : nestedScrollingChildRef.get();
        // Moves over the scrolling child are left to it and come back through nested scrolling;
        // only moves elsewhere are checked against the slop.
        if (action == MotionEvent.ACTION_MOVE && nestedScrollingChild != null) {
            if (ignoreEvents || state == STATE_DRAGGING) {
                return false;
            }
            if (parent.isPointInChildBounds(nestedScrollingChild, (int) event.getX(), (int) event.getY())) {
                return false;
            }
            // Example: touch slop 16 and a move 20 pixels from initialY intercepts; a move of 10
            // does not.
            return Math.abs(initialY - event.getY()) > dragHelper.touchSlop;
        }
        return false;
    }

    /**
     * Feeds every event to the drag helper while the sheet is shown, and always consumes it.
     */
    @Override
    public boolean onTouchEvent(final CoordinatorLayout parent, final V child, final MotionEvent event) {
        if (!child.isShown() || !draggable) {
            return false;
        }
        final int action = event.getActionMasked();
        // The sheet is already being dragged, so a new down is consumed without reaching the
        // helper or resetting the tracker.
        if (state == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (dragHelper == null) {
            dragHelper = new SheetDragHelper(parent.getContext(), parent, dragCallback, null);
        }
        dragHelper.processTouchEvent(event);
        if (action == MotionEvent.ACTION_DOWN) {
            activePointerId = NOT_INITIALIZED;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // The drag helper tries to capture only the top-most View. We have to explicitly tell it
        // to capture the bottom sheet in case it is not captured and the touch slop is passed.
        if (action == MotionEvent.ACTION_MOVE && !ignoreEvents && Math.abs(initialY - event.getY()) > dragHelper.touchSlop) {
            // The pointer that crossed the slop becomes the capturing pointer for the sheet.
            dragHelper.captureChildView(event.getPointerId(event.getActionIndex()), child);
        }
        return true;
    }

    /**
     * Lays out the sheet, recomputes its offsets from the current sizes and applies the offset for
     * the current resting state.
     */
    @Override
    public boolean onLayoutChild(final CoordinatorLayout parent, final V child, final int layoutDirection) {
        // The parent layout is skipped while dragging or settling, so a relayout does not move the
        // sheet off its live position.
        if (state != STATE_DRAGGING && state != STATE_SETTLING) {
            if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
                child.setFitsSystemWindows(true);
            }
            try {
                parent.onLayoutChild(child, layoutDirection);
            } catch (Exception ignored) {
            }
        }
        // Example: a 2000-pixel parent gives 2000 plus 96 dp.
        hideThreshold = parent.getHeight() + Screen.dp(96);
        // Example: parent 2000 and child 1500 give 500; a child taller than the parent gives 0.
        expandedOffset = Math.max(0, parent.getHeight() - child.getHeight());

        if (fitToContents) {
            // Example: parent 2000, peek 400 and expandedOffset 500 give max(1600, 500) = 1600; a
            // peek of 1800 gives 500, so the collapsed top never rises above the expanded one.
            this.collapsedOffset = Math.max(parent.getHeight() - peekHeight, expandedOffset);
        } else {
            peekHeight = Math.max(0, parent.getHeight() - collapsedOffset);
        }

        // No offset is applied while dragging or settling, matching the skipped layout above.
        if (state == STATE_EXPANDED) {
            child.offsetTopAndBottom(expandedOffset);
        } else if (state == STATE_COLLAPSED) {
            child.offsetTopAndBottom(collapsedOffset);
        } else if (state == STATE_HIDDEN) {
            child.offsetTopAndBottom(hideThreshold);
        }
        if (dragHelper == null) {
            dragHelper = new SheetDragHelper(parent.getContext(), parent, dragCallback, null);
        }
        sheetRef = new WeakReference<>(child);
        // The scrolling descendant is searched again on each layout, so a newly shown list or
        // pager page is picked up.
        nestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
        return true;
    }

    /**
     * Accepts only vertical nested scrolls and clears the per-scroll record before the first
     * pre-scroll.
     */
    @Override
    public boolean onStartNestedScroll(
            final CoordinatorLayout coordinatorLayout,
            final V child,
            final View directTargetChild,
            final View target,
            final int axes
    ) {
        if (!draggable) {
            return false;
        }
        lastNestedScrollDy = 0;
        nestedScrolled = false;
        // 2 is the vertical scroll axis
        return (axes & 2) != 0;
    }

    /**
     * Moves the sheet before its scrolling child scrolls, consuming as much of dy as the sheet's
     * travel allows.
     */
    @Override
    public void onNestedPreScroll(
            final CoordinatorLayout coordinatorLayout,
            final V child,
            final View target,
            final int dx,
            final int dy,
            final int[] consumed,
            final int type
    ) {
        if (!draggable) {
            return;
        }

        // Only the scrolling child cached at the last layout can move the sheet.
        if (target != (nestedScrollingChildRef == null ? null : nestedScrollingChildRef.get())) {
            return;
        }

        final int currentTop = child.getTop();
        // A positive dy means the content is pushed upward, so the sheet top moves up by dy.
        final int newTop = currentTop - dy;

        if (dy > 0) { // Upward
            // Example: top 600, expandedOffset 500 and dy 150 give newTop 450, so only 100 is
            // consumed and the sheet stops at 500 as expanded.
            if (newTop < expandedOffset) {
                consumed[1] = currentTop - expandedOffset;
                child.offsetTopAndBottom(-consumed[1]);
                setStateInternal(STATE_EXPANDED);
            } else {
                // The sheet takes all of dy, so the child does not scroll during this step.
                consumed[1] = dy;
                child.offsetTopAndBottom(-dy);
                setStateInternal(STATE_DRAGGING);
            }

        } else if (dy < 0) { // Downward
            // An expanded sheet lets the content scroll down first.
            if (state != STATE_EXPANDED || !target.canScrollVertically(-1)) {
                if (newTop > hideThreshold) {
                    // Consumed is negative here. Example: top 2050, hideThreshold 2100, dy -100
                    // consumes -50.
                    consumed[1] = currentTop - hideThreshold;
                    child.offsetTopAndBottom(-consumed[1]);
                    setStateInternal(STATE_HIDDEN);
                } else {
                    // All of dy is consumed and the sheet moves down by the full amount.
                    consumed[1] = dy;
                    child.offsetTopAndBottom(-dy);
                    setStateInternal(STATE_DRAGGING);
                }
            }
        }

        child.getTop();
        getSheetRef();
        // A dy of 0 consumes nothing but is still recorded, which makes onStopNestedScroll snap to
        // the nearer offset.
        lastNestedScrollDy = dy;
        nestedScrolled = true;
    }

    /**
     * When the nested scroll ends, settles the sheet at expanded, collapsed or hidden according to
     * the last pre-scroll direction.
     */
    @Override
    public void onStopNestedScroll(
            final CoordinatorLayout coordinatorLayout,
            final V child,
            final View target,
            final int type
    ) {
        if (!draggable) {
            return;
        }

        // A sheet already at expandedOffset is simply marked expanded, whatever the target or
        // scroll record.
        if (child.getTop() == expandedOffset) {
            setStateInternal(STATE_EXPANDED);
            return;
        }
        // Scrolls from another target, or ones that never moved the sheet, leave it where it is.
        if (target != nestedScrollingChildRef.get() || !nestedScrolled) {
            return;
        }

        int top;
        int targetState;

        final int currentTop = child.getTop();
        // The last step pushed content upward, so the sheet expands.
        if (lastNestedScrollDy > 0) {
            top = expandedOffset;
            targetState = STATE_EXPANDED;

        } else if (lastNestedScrollDy == 0) {

            // Example: top 900 between 500 and 1600 is 400 from expanded and 700 from collapsed,
            // so it expands; a tie collapses.
            if (Math.abs(currentTop - expandedOffset) < Math.abs(currentTop - collapsedOffset)) {
                top = expandedOffset;
                targetState = STATE_EXPANDED;
            } else {
                top = collapsedOffset;
                targetState = STATE_COLLAPSED;
            }

        } else if (hideThreshold != 0 && currentTop > (hideThreshold - peekHeight)) {

            top = hideThreshold;
            targetState = STATE_HIDDEN;

        } else {
            top = collapsedOffset;
            targetState = STATE_COLLAPSED;
        }

        // A true result means distance remains, so the settle is finished frame by frame by
        // SettleRunnable.
        if (dragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            setStateInternal(STATE_SETTLING);
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, targetState));
        } else {
            setStateInternal(targetState);
        }
        // Cleared so a later stop without a new pre-scroll does not settle again.
        nestedScrolled = false;
    }

    @Override
    public void onRestoreInstanceState(final CoordinatorLayout parent, final V child, final Parcelable state) {
        final SavedState ss = (SavedState) state;
        ss.getSuperState();
        // Dragging and settling cannot resume after a restore, so they come back as collapsed.
        if (ss.state != STATE_DRAGGING && ss.state != STATE_SETTLING) {
            this.state = ss.state;
        } else {
            this.state = STATE_COLLAPSED;
        }
    }

    @Override
    public Parcelable onSaveInstanceState(final CoordinatorLayout parent, final V child) {
        // Only the state int is written; the super state is the empty state.
        return new SavedState(View.BaseSavedState.EMPTY_STATE, state);

    }

    /**
     * Records a new state; a repeat of the current state returns early.
     */
    public final void setStateInternal(final int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        getSheetRef();
    }

    /**
     * Parcel layout is the base saved state followed by one int; the Parcel constructor reads them
     * back in that order.
     */
    public static class SavedState extends View.BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(final Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(final int size) {
                return new SavedState[size];
            }
        };
        public final int state;

        public SavedState(final Parcel source) {
            super(source);
            state = source.readInt();
        }

        public SavedState(final AbsSavedState superState, int state) {
            super(superState);
            this.state = state;
        }

        @Override
        public void writeToParcel(final Parcel out, final int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(state);
        }
    }

    /**
     * Claims the fling from the scrolling child while the sheet is not expanded, so the child does
     * not fling; an expanded sheet lets its content fling.
     */
    @Override
    public boolean onNestedPreFling(final CoordinatorLayout coordinatorLayout, final V child, final View directTargetChild, final float velocityX, final float velocityY) {
        if (!draggable) {
            return false;
        }
        return directTargetChild == nestedScrollingChildRef.get() && state != STATE_EXPANDED;
    }

    /**
     * Null before the first layout, or once the sheet view has been garbage collected.
     */
    public final V getSheetRef() {
        return sheetRef == null ? null : sheetRef.get();
    }

    /**
     * Depth-first search for the first visible RecyclerView, the shown ViewPager page's scrolling
     * view, or a NestedScrollView, in child order.
     */
    public final View findScrollingChild(View view) {
        // An invisible RecyclerView is not returned here but, as a ViewGroup, its own children are
        // searched further down.
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE) {
            return view;
        }

        if (view instanceof ViewPager) {
            ViewPager viewPager = (ViewPager) view;
            if (viewPagerListener == null) {
                viewPagerListener = new ViewPagerSheetListener(this);
            }
            ViewPagerSheetListener listener = viewPagerListener;
            // Move the listener from the previously attached pager to this one.
            ViewPager previousPager = listener.viewPager;
            // Removing from the old pager first keeps the listener registered on one pager;
            // re-adding to the same pager does not double it.
            if (previousPager != null) {
                previousPager.removeOnPageChangeListener(listener);
            }
            listener.viewPager = viewPager;
            viewPager.addOnPageChangeListener(listener);

            viewPager.getAdapter();

            // Only the page shown at the pager's scroll position is searched; with none, the
            // caller's loop moves on to the pager's siblings.
            for (int i = 0, count = viewPager.getChildCount(); i < count; i++) {
                final View page = viewPager.getChildAt(i);
                // Example: padding 0 and scrollX 1080 pick the page whose left edge is at 1080.
                if (page.getLeft() - viewPager.getPaddingLeft() == viewPager.getScrollX()) {
                    return findScrollingChild(page);
                }
            }
            return null;
        }

        if (view instanceof NestedScrollView) {
            return view;
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                final View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }

        return null;
    }

    /**
     * Posts itself on each animation frame while the drag helper keeps settling, then records the
     * target state.
     */
    public final class SettleRunnable implements Runnable {

        public final View view;
        public final int targetState;

        public SettleRunnable(View view, int targetState) {
            this.view = view;
            this.targetState = targetState;
            getSheetRef();
        }

        @Override
        public void run() {

            // With no helper, the target state is set on the first run.
            if (dragHelper != null && dragHelper.continueSettling()) {
                ViewCompat.postOnAnimation(view, this);
            } else {
                setStateInternal(targetState);
            }
        }
    }

    /**
     * Drag helper hooks that limit which touch captures the sheet and where a drag may move it and
     * come to rest.
     */
    public final class DragCallback extends SheetDragHelper.Callback {

        @Override
        public boolean tryCaptureView(int pointerId, View child) {
            // A drag that started in the scrolling child is left to nested scrolling, and an
            // ongoing drag is not captured twice.
            if (state == STATE_DRAGGING || touchingScrollingChild) {
                return false;
            }
            // An expanded sheet whose content can still scroll up lets the content scroll back
            // before the sheet drags.
            if (state == STATE_EXPANDED && activePointerId == pointerId) {
                final View scroll = nestedScrollingChildRef.get();
                if (scroll != null && scroll.canScrollVertically(-1)) {
                    return false;
                }
            }
            // Only the sheet view itself is captured, never another child.
            return getSheetRef() == child;
        }

        /**
         * Upward velocity expands, zero velocity picks the nearer offset and downward velocity
         * collapses; a release never hides the sheet.
         */
        @Override
        public void onViewReleased(final View releasedChild, final float xvel, final float yvel) {

            int targetTop;
            int targetState;

            if (yvel < 0) { // Moving up
                targetTop = expandedOffset;
                targetState = STATE_EXPANDED;
            } else if (yvel == 0.f) {
                int currentTop = releasedChild.getTop();
                // Example: top 1200 with offsets 500 and 1600 is 700 versus 400 away, so the sheet
                // collapses.
                if (Math.abs(currentTop - expandedOffset) < Math.abs(currentTop - collapsedOffset)) {
                    targetTop = expandedOffset;
                    targetState = STATE_EXPANDED;
                } else {
                    targetTop = collapsedOffset;
                    targetState = STATE_COLLAPSED;
                }
            } else {
                targetTop = collapsedOffset;
                targetState = STATE_COLLAPSED;
            }

            // A true result means motion remains, so SettleRunnable finishes it and sets the
            // target state.
            if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), targetTop)) {
                setStateInternal(STATE_SETTLING);
                ViewCompat.postOnAnimation(releasedChild, new SettleRunnable(releasedChild, targetState));
            } else {
                setStateInternal(targetState);
            }
        }

        @Override
        public int clampHorizontal(final View child) {
            // Returning the current left keeps the sheet from moving sideways.
            return child.getLeft();
        }

        @Override
        public int clampVertical(int top) {
            // Example: with offsets 500 and 1600, a top of 300 becomes 500 and 1700 becomes 1600.
            if (top < expandedOffset) {
                top = expandedOffset;
            } else if (top > collapsedOffset) {
                top = collapsedOffset;
            }
            return top;
        }

        @Override
        public int getVerticalDragRange() {
            // Example: offsets 500 and 1600 give a range of 1100 pixels.
            return collapsedOffset - expandedOffset;
        }

        @Override
        public void onDragStateChanged(final int state) {
            // Only the helper's dragging state is mirrored; resting states are set on release or
            // by SettleRunnable.
            if (state == STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewPositionChanged(final int top) {
            getSheetRef();
        }
    }
}
