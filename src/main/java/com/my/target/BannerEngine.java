/*
 * Shows a banner ad inside a dialog-hosted activity and ties its view tracking and OMID session to
 * that activity's lifecycle. showBanner builds the view, its controller and an OMID session, and
 * keeps the controller only through a weak reference. When the controller reports the banner
 * shown, the nested listener swaps in a fresh ViewTracker. pause and resume stop and restart that
 * tracker, and the paused flag decides whether a newly shown banner starts tracking at once. Ad
 * actions, user closes and finish events send their statistics and then close the engine, and
 * destroy tears down the dismiss callback, tracker and session.
 */
package com.my.target;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import ads.AdConfig;
import ads.BannerAd;
import ads.BannerView;
import ads.StatSender;
import ads.StatsHelper;
import dialog.AdDialog;
import logging.Logger2;

import com.my.target.common.MyTargetActivity;

import java.lang.ref.WeakReference;

public final class BannerEngine extends AdEngine {

    public final AdConfig adConfig;
    /**
     * Created per showBanner call and finished in destroy; stays null until the banner is first
     * shown.
     */
    public OmidAdSession adController;
    /**
     * Replaced on each onBannerShown and set to null by destroy, so pause and resume do nothing
     * until a banner has been shown.
     */
    public ViewTracker player;
    /**
     * A weak reference lets the controller be collected with its view; callers must treat a
     * cleared reference as "no banner to track".
     */
    public WeakReference<BannerController> viewRef;

    public BannerEngine(AdConfig adConfig, AdDialog.AdDialogListener adDialogListener) {
        super(adDialogListener);
        this.adConfig = adConfig;
    }

    @Override
    public final void showBanner(MyTargetActivity myTargetActivity, Intent intent, FrameLayout frameLayout) {
        super.showBanner(myTargetActivity, intent, frameLayout);
        // The OMID session is opened before the view exists, using the frame's context, so the
        // session is already available when the controller reports events.
        this.adController = OmidAdSession.create(this.adConfig, 2, null, frameLayout.getContext());
        BannerView bannerView = new BannerView(frameLayout.getContext());
        BannerController bannerController = new BannerController(bannerView, new BannerEngineListener(this));
        this.viewRef = new WeakReference<>(bannerController);
        bannerController.setBanner(this.adConfig);
        // Both -1 values are MATCH_PARENT, so the banner fills the whole frame.
        frameLayout.addView(bannerView, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public final void pause() {
        BannerController bannerController;
        this.paused = true;
        WeakReference<BannerController> weakReference = this.viewRef;
        // The controller is fetched only to confirm the banner is still alive; tracking stops only
        // when a tracker also exists.
        if (!(weakReference == null || (bannerController = (BannerController) weakReference.get()) == null || this.player == null)) {
            this.player.stopTracking();
        }
    }

    @Override
    public final void destroy() {
        this.active = false;
        this.activity = null;
        // The engine's listener is assumed to be an AdDialogListener; its dialog's dismiss
        // listener is told first so the dialog side reacts before tracking and the session are
        // shut down.
        AdDialog adDialog = ((AdDialog.AdDialogListener) this.listener).dialog;
        AdDialog.DismissListener dismissListener = adDialog.dismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss(adDialog);
        }
        ViewTracker viewTracker = this.player;
        if (viewTracker != null) {
            viewTracker.stopTracking();
            this.player = null;
        }
        OmidAdSession omidAdSession = this.adController;
        if (omidAdSession != null) {
            omidAdSession.finish();
        }
    }

    @Override
    public final void resume() {
        BannerController bannerController;
        this.paused = false;
        WeakReference<BannerController> weakReference = this.viewRef;
        // Restarts tracking on the controller's current view, the same tracker that onBannerShown
        // created but left idle while paused.
        if (!(weakReference == null || (bannerController = (BannerController) weakReference.get()) == null || this.player == null)) {
            this.player.startTracking(bannerController.view);
        }
    }

    @Override
    public final boolean isAllowClose() {
        return this.adConfig.allowClose;
    }

    /**
     * Receives events from the BannerController and turns each into statistics plus an engine
     * close, or into tracker setup when the banner is shown.
     */
    public static final class BannerEngineListener implements AdView.AdViewListener {
        public final BannerEngine engine;

        public BannerEngineListener(BannerEngine bannerEngine) {
            this.engine = bannerEngine;
        }

        @Override
        public final void onAdFinished(BannerAd bannerAd, String link, Context context) {
            BannerEngine bannerEngine = this.engine;
            StatSender statSender = new StatSender();
            AdConfig adConfig = bannerEngine.adConfig;
            // The click statistics go to the config's own link, not to the link argument passed
            // in.
            statSender.process(adConfig, adConfig.link, context);
            ((AdDialog.AdDialogListener) bannerEngine.listener).onAdAction();
            bannerEngine.close();
        }

        @Override
        public final void onBannerClosed(BannerAd bannerAd, Context context) {
            BannerEngine bannerEngine = this.engine;
            // Only the "closedByUser" statistics are sent before closing; nothing is told to the
            // dialog listener here.
            StatsHelper.sendStats(context, bannerAd.statHolder.getStats("closedByUser"));
            bannerEngine.close();
        }

        @Override
        public final void onBannerShown(BannerAd bannerAd, View view) {
            Logger2.log("Ad shown, banner Id = " + bannerAd.id);
            BannerEngine adEngine = this.engine;
            // Any earlier tracker is stopped first so that two trackers never watch the view at
            // the same time.
            if (adEngine.player != null) {
                adEngine.player.stopTracking();
            }
            AdConfig adConfig = adEngine.adConfig;
            adEngine.player = new ViewTracker(adConfig.trackingSettings, adConfig.statHolder);
            adEngine.player.listener = new ClosePanelListener(adEngine, (BannerView) view);
            // While paused the tracker stays idle; resume starts it later on the controller's
            // view.
            if (!adEngine.paused) {
                adEngine.player.startTracking(view);
            }
            Logger2.log("Ad shown, banner Id = " + bannerAd.id);
            StatsHelper.sendStats(view.getContext(), bannerAd.statHolder.getStats("playbackStarted"));
        }

        @Override
        public final void onFinish() {
            this.engine.close();
        }
    }
}
