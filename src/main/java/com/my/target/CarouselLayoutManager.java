package com.my.target;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.DimensionHelper;

public class CarouselLayoutManager extends LinearLayoutManager {

    /**
     * Pixel value from DimensionHelper for 4, used as the top and bottom inset in the final height
     * spec.
     */
    public final int sidePadding;
    public CarouselListener carouselListener;
    /**
     * itemWidth and itemHeight are cached together with the last o and p they were computed from.
     */
    public int itemWidth;
    public int itemHeight;
    public int lastWidth;
    public int lastHeight;
    public int itemSpacing;

    public interface CarouselListener {
    }

    public CarouselLayoutManager(Context context) {
        super(HORIZONTAL);
        sidePadding = new DimensionHelper(context).getPx(4);
    }

    @Override
    public final void B0(RecyclerView.w_2 state) {
        // Once the superclass finishes layout, the CarouselView held by the listener is told that
        // layout completed.
        super.B0(state);
        CarouselListener carouselListener = this.carouselListener;
        if (carouselListener != null) {
            ((CarouselView) ((com.google.android.exoplayer2.z_2) carouselListener).a).handleLayoutCompleted();
        }
    }

    @Override
    public final void h0(View view) {
        int i = this.p;
        int i2 = this.o;
        // The sizes are recomputed only when p or o changed or a cached size is not positive.
        if (!(i == this.lastHeight && i2 == this.lastWidth && this.itemWidth > 0 && this.itemHeight > 0)) {
            view.measure(View.MeasureSpec.makeMeasureSpec(i2, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(this.p, View.MeasureSpec.AT_MOST));
            // Example: o = 1000 and measured width 300 give a ratio of 3.33, floor 3, so itemWidth
            // = 1000 / 3.5 = 285. A ratio of 1 or less gives o / 1.5 instead.
            float measuredWidth = ((float) this.o) / ((float) view.getMeasuredWidth());
            if (measuredWidth > 1.0f) {
                this.itemWidth = (int) (((float) i2) / (Math.floor((double) measuredWidth) + 0.5));
            } else {
                this.itemWidth = (int) (((float) i2) / 1.5f);
            }
            this.lastWidth = i2;
            this.itemHeight = i;
            this.lastHeight = i;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.m_2) view.getLayoutParams();
        // Every view except I(0) gets half the spacing as its left margin, and every view except
        // the last one gets it as its right margin.
        if (view != I(0)) {
            marginLayoutParams.leftMargin = DimensionHelper.toPx(this.itemSpacing / 2, view.getContext());
        }
        if (view != I(this.J() - 1)) {
            marginLayoutParams.rightMargin = DimensionHelper.toPx(this.itemSpacing / 2, view.getContext());
        }
        // Width is bounded by the cached itemWidth; height is i less twice sidePadding.
        view.measure(RecyclerView.l_2.K(p(), i2, this.m, 0, this.itemWidth), RecyclerView.l_2.K(q(), i, this.n, this.sidePadding, i - (this.sidePadding * 2)));
    }
}
