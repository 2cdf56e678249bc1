/*
 * Hosts carousel banners in a SnapRecyclerView that fills this frame, laid out by a
 * PromoLayoutManager and snapped by a PagingSnapHelper. The view registers itself as the layout
 * manager's callback and the recycler's move-stop listener. trackVisibleBanners reports each
 * banner position that is at least half visible to the listener's controller, which sends that
 * banner's playbackStarted and show statistics once.
 */
package com.my.target;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ads.BannerAd;
import ads.CarouselAdapter;
import ads.PagingSnapHelper;
import ads.StatsHelper;
import ads.TokenPair;

import java.util.ArrayList;

public final class PromoCarouselView extends FrameLayout implements JsGameHost, PromoLayoutManager.Callback, SnapRecyclerView.MoveStopListener {
    public JsGameHost.Listener listener;
    public final SnapRecyclerView recyclerView;
    public final PromoLayoutManager layoutManager;
    public final PagingSnapHelper snapHelper;

    public PromoCarouselView(Context context) {
        super(context);
        SnapRecyclerView snapRecyclerView = new SnapRecyclerView(context);
        this.recyclerView = snapRecyclerView;
        PromoLayoutManager promoLayoutManager = new PromoLayoutManager();
        promoLayoutManager.callback = this;
        snapRecyclerView.setLayoutManager(promoLayoutManager);
        this.layoutManager = promoLayoutManager;
        PagingSnapHelper pagingSnapHelper = new PagingSnapHelper();
        this.snapHelper = pagingSnapHelper;
        pagingSnapHelper.attachTo(snapRecyclerView);
        snapRecyclerView.setHasFixedSize(true);
        snapRecyclerView.setMoveStopListener(this);
        // -1 for both sizes is MATCH_PARENT, so the list fills the frame.
        addView(snapRecyclerView, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Does nothing until a listener is set; the listener must be a CarouselController, since it is
     * cast to one below.
     */
    public final void trackVisibleBanners() {
        if (this.listener != null) {
            PromoLayoutManager promoLayoutManager = this.layoutManager;
            int firstPosition = promoLayoutManager.q1();
            int lastPosition = promoLayoutManager.s1();
            // A negative bound means no position is available, and nothing is tracked.
            if (firstPosition >= 0 && lastPosition >= 0) {
                int first = firstPosition;
                int last = lastPosition;
                // Edge items that are less than half visible are not counted as shown.
                if (ViewTracker.visiblePercent(promoLayoutManager.D(firstPosition)) < 50.0d) {
                    first++;
                }
                if (ViewTracker.visiblePercent(promoLayoutManager.D(lastPosition)) < 50.0d) {
                    last--;
                }
                // Example: bounds 2 and 5, with item 2 at 30% visible and item 5 at 80%, give
                // positions 3, 4 and 5. A single item under half visible makes first greater than
                // last, and the method returns.
                if (first > last) {
                    return;
                }
                int[] positions = first == last ? new int[]{first} : new int[(last - first) + 1];
                for (int index = 0; index < positions.length; index++) {
                    positions[index] = first;
                    first++;
                }
                CarouselController carouselController = (CarouselController) this.listener;
                for (int position : positions) {
                    // The shown flags make each position report only once per controller;
                    // positions outside the flag array are ignored.
                    if (position >= 0 && position < carouselController.shown.length && !carouselController.shown[position]) {
                        carouselController.shown[position] = true;
                        BannerAd bannerAd = (BannerAd) carouselController.banners.get(position);
                        CarouselHolder holder = (CarouselHolder) carouselController.holder;
                        ArrayList<TokenPair> playbackStats = bannerAd.section.get("playbackStarted");
                        View view = holder.view;
                        StatsHelper.send(view.getContext(), playbackStats);
                        ArrayList<TokenPair> showStats = bannerAd.section.get("show");
                        StatsHelper.send(view.getContext(), showStats);
                    }
                }
            }
        }
    }

    public void setAdapter(CarouselAdapter carouselAdapter) {
        this.recyclerView.setAdapter(carouselAdapter);
    }

    public void setListener(JsGameHost.Listener listener) {
        this.listener = listener;
    }
}
