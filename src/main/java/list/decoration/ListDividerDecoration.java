/*
 * Draws dividerDrawable around groups of RecyclerView items and sets each item's insets, driven by
 * a bit-flag word per position from itemInfoProvider.d. getItemOffsets turns the flags into
 * insets. d walks the visible children sorted by top and joins each run of items, from a flag-2
 * start to a flag-4 end, into one bounds rectangle. drawDivider fills the margins around each
 * rectangle with dividerPaint, and items without flags, plus the space below the last drawn
 * rectangle, get the same fill. In a single-column layout, flags 32 and 64 are added to the first
 * and last item, and they choose firstTop and lastBottom over the default extras.
 */
package list.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vk.core.util.Screen;
import com.vk.lists.e_2;

import games.my.cloud.tv.R;

import java.util.ArrayList;
import java.util.Collections;

import theme.ThemeAttrs;

public final class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public final boolean drawTopEdge = true;

    /**
     * Gets new bounds for each group in d and is drawn there; its padding is the base of every
     * flagged item's insets.
     */
    public final com.vk.core.view.b_2 dividerDrawable;
    /**
     * Painted over the whole canvas only when there are no items, and skipped if it resolves to 0.
     */
    public final int backgroundColor;

    public final boolean drawEnabled = true;
    /**
     * Extra top and bottom insets for items without flags 32 and 64; they also go to drawDivider
     * as the group extras, and all four start at 0.
     */
    public int defaultTop;
    public int defaultBottom;
    public int firstTop;
    public int lastBottom;

    /**
     * Fills the space around groups, the items with no flags and the area below the last group.
     */
    public final Paint dividerPaint = new Paint();

    public final e_2 itemInfoProvider;
    public final boolean isSingleColumn;
    public final Context context;
    public final RecyclerView.LayoutManager layoutManager;

    /**
     * Scratch rectangle that each drawDivider call refills from dividerDrawable's padding.
     */
    public final Rect paddingRect = new Rect();
    /**
     * Reused buffer of children for one pass of d; it is emptied at the end of that pass.
     */
    public final ArrayList<View> sortedViews = new ArrayList();
    public final ViewTopComparator viewComparator = new ViewTopComparator();

    /**
     * Captures the layout manager present at construction, so getItemTop, getItemBottom and
     * isSingleColumn do not see one set later; drawAtEdgesInOneColumn goes straight to the b_2
     * constructor.
     */
    public ListDividerDecoration(RecyclerView recyclerView, e_2 itemInfoProvider, boolean drawAtEdgesInOneColumn) {
        float density = com.vk.core.view.b_2.o;
        this.context = recyclerView.getContext();
        this.itemInfoProvider = itemInfoProvider;
        this.layoutManager = recyclerView.getLayoutManager();
        this.backgroundColor = ThemeAttrs.resolveColor(R.attr.vk_background_page, this.context);
        this.context.getResources();
        int color = ThemeAttrs.resolveColor(R.attr.vk_background_content, this.context);
        dividerDrawable = new com.vk.core.view.b_2(color, Screen.b(2), drawAtEdgesInOneColumn, density);
        dividerPaint.setColor(ThemeAttrs.resolveColor(R.attr.vk_background_page, this.context));
        // Since && binds before ||, this is true for a GridLayoutManager whose G is 1 or for a
        // LinearLayoutManager that is not a grid; a null layout manager gives false.
        isSingleColumn = (layoutManager instanceof GridLayoutManager) && ((GridLayoutManager) layoutManager).G == 1 || (layoutManager instanceof LinearLayoutManager) && !(layoutManager instanceof GridLayoutManager);
    }

    /**
     * Starts from the divider padding, adds the top and bottom extras, then zeroes the sides that
     * the flags mark as inside a group. Example: in a single column, flag word 2 at position 0
     * becomes 34; top is padding top plus firstTop, and bottom becomes padding bottom plus
     * defaultBottom and is then set to 0 because bit 2 is set without bit 4.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = RecyclerView.I(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = adapter != null ? adapter.getItemCount() : 0;
        // With no adapter, or a position past the item count, the view gets no inset.
        if (adapter == null || position >= count) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int itemInfo = this.itemInfoProvider.d(position);
        // Flag word 0 returns before outRect is touched, so it keeps the values the caller passed
        // in.
        if (itemInfo == 0) {
            return;
        }
        // Overwrites all four sides with the divider padding, and the extras below are added to
        // it.
        this.dividerDrawable.getPadding(outRect);
        if (this.isSingleColumn) {
            if (position == 0) itemInfo |= 32;
            if (position == count - 1) itemInfo |= 64;
        }
        outRect.top += hasFlag(itemInfo, 32) ? this.firstTop : this.defaultTop;
        outRect.bottom += hasFlag(itemInfo, 64) ? this.lastBottom : this.defaultBottom;
        // hasFlag(…, 6) needs both bits 2 and 4, so a lone item that opens and closes a group
        // keeps both insets. Otherwise a group start loses its bottom, an end loses its top and a
        // middle item (bit 1 only) loses both.
        if (!hasFlag(itemInfo, 6)) {
            if (hasFlag(itemInfo, 2)) {
                outRect.bottom = 0;
            } else if (hasFlag(itemInfo, 4)) {
                outRect.top = 0;
            } else if (hasFlag(itemInfo, 1)) {
                outRect.bottom = 0;
                outRect.top = 0;
            }
        }
        // Flags 8 and 16 drop the right and left insets independently of the group flags.
        if (hasFlag(itemInfo, 8)) {
            outRect.right = 0;
        }
        if (hasFlag(itemInfo, 16)) {
            outRect.left = 0;
        }
        // Без верхнего края у первого элемента нет отступа сверху
        if (position == 0 && !drawTopEdge) {
            outRect.top = 0;
        }
    }

    /**
     * Children are sorted by top, so the group state carried between iterations follows screen
     * order, not child index. dividerTop, drawTop and dividerBottom hold Integer.MIN_VALUE while
     * no group is open, and prevDrawBottom is the lowest y painted so far, starting at 0.
     */
    @Override
    public void d(Canvas c, @NonNull RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        // With no adapter or no items, the canvas takes backgroundColor when it is nonzero, and
        // nothing else is drawn.
        if (adapter == null || itemCount == 0) {
            if (this.backgroundColor != 0) {
                c.drawColor(this.backgroundColor);
                return;
            }
            return;
        }
        // Group rectangles span the parent's padded width, offset by its left edge.
        int left = parent.getLeft() + 0 + parent.getPaddingLeft();
        int right = (parent.getRight() - parent.getPaddingRight()) + 0;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View view = parent.getChildAt(i);
            if (view != null) {
                sortedViews.add(view);
            }
        }
        Collections.sort(sortedViews, viewComparator);
        int size = sortedViews.size();
        int dividerTop = Integer.MIN_VALUE;
        int drawTop = Integer.MIN_VALUE;
        int dividerBottom = Integer.MIN_VALUE;
        int prevDrawBottom = 0;
        int i;
        for (i = 0; i < size; ++i) {
            View view = sortedViews.get(i);
            int position = RecyclerView.I(view);
            // Views with a negative position are skipped and leave prevDrawBottom as it was.
            if (position >= 0) {
                boolean isLast = position == itemCount - 1;
                // A view past the last item is filled with dividerPaint and ends the pass, so
                // later views are ignored.
                if (position >= itemCount) {
                    if (drawEnabled) {
                        c.drawRect(0.0f, this.getItemTop(view), c.getWidth(), this.getItemBottom(view), this.dividerPaint);
                    }
                    break;
                }
                // Defaults to the previous bottom, so an item that draws nothing does not move
                // prevDrawBottom.
                int drawBottom = prevDrawBottom;
                int itemInfo = this.itemInfoProvider.d(position);
                // Без верхнего края первый элемент не начинает группу
                if (position == 0 && !drawTopEdge && itemInfo != 0) {
                    itemInfo &= -3;
                    if (itemInfo == 0) {
                        itemInfo = 1;
                    }
                }
                if (this.isSingleColumn) {
                    if (position == 0) itemInfo |= 32;
                    if (isLast) itemInfo |= 64;
                }
                // The first item of a group fixes the top and bottom extras from its bits 32 and
                // 64 and then clears those bits, so an item carrying only them counts as flag word
                // 0 below and gets the plain fill.
                if (drawTop == Integer.MIN_VALUE) {
                    drawTop = hasFlag(itemInfo, 32) ? this.firstTop : this.defaultTop;
                    itemInfo &= -33;
                }
                if (dividerBottom == Integer.MIN_VALUE) {
                    dividerBottom = hasFlag(itemInfo, 64) ? this.lastBottom : this.defaultBottom;
                    itemInfo &= -65;
                }
                boolean is_edge = hasFlag(itemInfo, 6);
                if (!is_edge) {
                    // Group start: records the top edge and draws only when this item is also the
                    // last sorted child or the last item, so a group cut off by the viewport still
                    // appears, reaching Screen.b(2) below the item.
                    if (hasFlag(itemInfo, 2)) {
                        dividerTop = getItemTop(view) + drawTop;
                        if (i == childCount - 1 || isLast) {
                            drawBottom = getItemBottom(view) + Screen.b(2);
                            // A draw that would end above what is already painted is skipped and
                            // drawBottom reverts, so prevDrawBottom does not move upward in this
                            // branch.
                            if (drawBottom >= prevDrawBottom) {
                                dividerDrawable.setBounds(left, dividerTop, right, drawBottom - dividerBottom);
                                drawDivider(c, dividerDrawable.getBounds(), drawTop, dividerBottom);
                                dividerDrawable.draw(c);
                            } else {
                                drawBottom = prevDrawBottom;
                            }
                        }
                    } else {
                        // Group end: draws from the recorded top, or from this item's own top if
                        // no start was seen, down to the item bottom less the bottom extra, then
                        // resets the group state for the next group.
                        if (hasFlag(itemInfo, 4)) {
                            if (dividerTop == Integer.MIN_VALUE) {
                                dividerTop = getItemTop(view) + drawTop;
                            }
                            if (hasFlag(itemInfo, 1)) {
                                // An item with both bits 1 and 4 pulls the top up by Screen.b(5).
                                dividerTop -= Screen.b(5);
                            }
                            drawBottom = getItemBottom(view);
                            if (drawBottom >= prevDrawBottom) {
                                dividerDrawable.setBounds(left, dividerTop, right, drawBottom - dividerBottom);
                                // An empty or inverted rectangle is not drawn, but the group state
                                // is still reset.
                                if (dividerDrawable.getBounds().bottom > dividerDrawable.getBounds().top) {
                                    drawDivider(c, dividerDrawable.getBounds(), drawTop, dividerBottom);
                                    dividerDrawable.draw(c);
                                }
                                dividerTop = dividerBottom = drawTop = Integer.MIN_VALUE;
                            } else {
                                drawBottom = prevDrawBottom;
                            }
                        } else if (hasFlag(itemInfo, 1)) {
                            // Middle item: opens a group if none is open, starting Screen.b(5)
                            // above the item. It draws only as the first or last sorted child or
                            // the last item, so a group whose ends are off screen is still drawn.
                            if (dividerTop == Integer.MIN_VALUE) {
                                dividerTop = getItemTop(view) - Screen.b(5) + drawTop;
                            }
                            // The assignment to drawBottom sits inside the condition and runs only
                            // when the first test passes; otherwise drawBottom keeps the previous
                            // bottom.
                            if ((i == childCount - 1 || isLast || i == 0) && (drawBottom = getItemBottom(view) + Screen.b(2)) >= prevDrawBottom) {
                                dividerDrawable.setBounds(left, dividerTop, right, drawBottom - dividerBottom);
                                drawDivider(c, dividerDrawable.getBounds(), drawTop, dividerBottom);
                                dividerDrawable.draw(c);
                            } else {
                                drawBottom = prevDrawBottom;
                            }
                        } else if (this.drawEnabled && itemInfo == 0) {
                            // An item whose remaining flag word is 0 belongs to no group and is
                            // filled over its full height.
                            c.drawRect(0.0f, this.getItemTop(view), c.getWidth(), this.getItemBottom(view), this.dividerPaint);
                        }
                    }
                } else {
                    // Bits 2 and 4 together form a one-item group drawn from the item's own edges,
                    // ignoring any open dividerTop; prevDrawBottom takes its bottom without the
                    // upward check, and the group state is reset.
                    int itemTop = getItemTop(view);
                    drawBottom = this.getItemBottom(view);
                    dividerDrawable.setBounds(left, itemTop + drawTop, right, drawBottom - dividerBottom);
                    drawDivider(c, this.dividerDrawable.getBounds(), drawTop, dividerBottom);
                    dividerDrawable.draw(c);
                    dividerTop = dividerBottom = drawTop = Integer.MIN_VALUE;
                }
                prevDrawBottom = drawBottom;
            }
        }
        // Fills from the lowest drawn bottom down to the parent's height.
        if (drawEnabled && prevDrawBottom < parent.getHeight()) {
            c.drawRect(0.0f, prevDrawBottom, c.getWidth(), parent.getHeight(), dividerPaint);
        }
        // Without this, the next pass would add its children to stale ones.
        sortedViews.clear();
    }

    /**
     * The layout manager's S value for the view, less its top margin, plus translationY rounded to
     * whole pixels, so moving items carry their drawing along.
     */
    public final int getItemTop(@NonNull View view) {
        int topMargin = 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            topMargin = ((ViewGroup.MarginLayoutParams) lp).topMargin;
        }
        return Math.round(view.getTranslationY()) + layoutManager.S(view) - topMargin;
    }

    /**
     * Mirrors getItemTop, using M plus the bottom margin.
     */
    public final int getItemBottom(@NonNull View view) {
        int bottomMargin = 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            bottomMargin = ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
        }
        return Math.round(view.getTranslationY()) + layoutManager.M(view) + bottomMargin;
    }

    /**
     * Fills with dividerPaint the space that the divider leaves between its rectangle and the
     * items: side strips out to the canvas edges with Screen.b(2f) squares just inside the padded
     * corners, and bands above and below. Because d sets bounds.top to item top plus top and
     * bounds.bottom to item bottom minus bottom, the top band starts at the item top and the
     * bottom band ends at the item bottom.
     */
    public final void drawDivider(@NonNull Canvas canvas, @NonNull Rect dividerBounds, int top, int bottom) {
        if (!this.drawEnabled) {
            return;
        }
        // Inverted bounds are only logged, and drawing continues.
        if (dividerBounds.bottom < dividerBounds.top) {
            Log.e("bad bounds", this.paddingRect.toString());
        }

        // Refilled on every call because the next lines add the extras to it; without the refill
        // the extras would pile up across calls.
        dividerDrawable.getPadding(paddingRect);
        Rect padding = paddingRect;
        padding.top += top;
        padding.bottom += bottom;
        if (padding.left > 0) {
            canvas.drawRect(0.0f, (float) (dividerBounds.top + padding.top), (float) (dividerBounds.left + padding.left), (float) (dividerBounds.bottom - padding.bottom), dividerPaint);
            // Math.min(0, top) cancels a negative top extra. For example, padding 4 and top -6
            // place the square at bounds.top + 4, not bounds.top - 2.
            canvas.drawRect((float) (dividerBounds.left + padding.left), (float) (dividerBounds.top + padding.top - Math.min(0, top)), (float) (dividerBounds.left + padding.left + Screen.b(2f)), (float) (dividerBounds.top + padding.top - Math.min(0, top) + Screen.b(2f)), dividerPaint);
            canvas.drawRect((float) (dividerBounds.left + padding.left), (float) (dividerBounds.bottom - padding.bottom - Screen.b(2f)), (float) (dividerBounds.left + padding.left + Screen.b(2f)), (float) (dividerBounds.bottom - padding.bottom), dividerPaint);
        }
        if (padding.right > 0) {
            canvas.drawRect((float) (dividerBounds.right - padding.right), (float) (dividerBounds.top + padding.top), (float) canvas.getWidth(), (float) (dividerBounds.bottom - padding.bottom), dividerPaint);
            canvas.drawRect((float) (dividerBounds.right - padding.right - Screen.b(2f)), (float) (dividerBounds.top + padding.top - Math.min(0, top)), (float) (dividerBounds.right - padding.right), (float) (dividerBounds.top + padding.top - Math.min(0, top) + Screen.b(2f)), dividerPaint);
            canvas.drawRect((float) (dividerBounds.right - padding.right - Screen.b(2f)), (float) (dividerBounds.bottom - padding.bottom - Screen.b(2f)), (float) (dividerBounds.right - padding.right), (float) (dividerBounds.bottom - padding.bottom), dividerPaint);
        }
        // Skipped when padding.top is not positive or when bounds.top + padding.top is at or above
        // 0.
        if (padding.top > 0 && dividerBounds.top > -padding.top) {
            canvas.drawRect(0.0f, (float) (dividerBounds.top - top), (float) canvas.getWidth(), (float) (dividerBounds.top + padding.top - Math.min(0, top)), dividerPaint);
        }
        // Skipped once the rectangle's bottom reaches the canvas height.
        if (padding.bottom > 0 && dividerBounds.bottom < canvas.getHeight()) {
            canvas.drawRect(0.0f, (float) (dividerBounds.bottom - padding.bottom), (float) canvas.getWidth(), (float) (dividerBounds.bottom + bottom), dividerPaint);
        }
    }

    /**
     * True only when every bit of flag is set, so hasFlag(x, 6) needs both 2 and 4, and hasFlag(x,
     * 0) is always true.
     */
    public static boolean hasFlag(int info, int flag) {
        return (info & flag) == flag;
    }
}
