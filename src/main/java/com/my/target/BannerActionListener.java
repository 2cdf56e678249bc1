/*
 * Forwards a close action on a banner to the listener of its loader, passing the banner and the
 * context; nothing happens when that listener is absent.
 */
package com.my.target;

import android.content.Context;

import ads.BannerAd;
import ads.ContextAttachable;

public final class BannerActionListener implements ContextAttachable {

    public final BannerAd banner;

    public final BannerLoader loader;

    public BannerActionListener(BannerLoader bannerLoader, BannerAd bannerAd) {
        this.loader = bannerLoader;
        this.banner = bannerAd;
    }

    @Override
    public final void attach(Context context) {
        // The listener is read on every call rather than at construction, so a listener set on the
        // loader later is still used.
        AdView.AdViewListener adViewListener = this.loader.listener;
        if (adViewListener != null) {
            adViewListener.onBannerClosed(this.banner, context);
        }
    }
}
