/*
 * Contract for an ad view that shows HTML banners: it takes a banner, a state value and a listener
 * for close clicks, loads, URL clicks, WebView readiness and size changes.
 */
package com.my.target;

import android.content.Context;
import android.webkit.WebView;

import ads.AdBanner;

public interface HtmlBannerView extends AdView {
    void setListener(HtmlBannerListener htmlBannerListener);

    void setState(int state);

    void setBanner(AdBanner adBanner);

    interface HtmlBannerListener extends AdView.AdViewListener {
        void onCloseClick();

        void onLoad(Context context);

        void onUrlClick(AdBanner adBanner, Context context, String url);

        void onWebViewReady(WebView webView);

        /**
         * The new size arrives as floats along with a Context.
         */
        void onSizeChanged(float width, float height, Context context);
    }
}
