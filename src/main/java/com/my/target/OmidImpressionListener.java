/*
 * When a ViewTracker reports an impression, registers the ad view with the host's OMID session and
 * reports the impression there. The close button, when present, is added as a friendly obstruction
 * first. Sessions whose creative type is HTML_DISPLAY are skipped, and nothing happens when the
 * host has no session.
 */
package com.my.target;

import android.view.View;

import com.iab.omid.library.corpmailru.adsession.CreativeType;

public final class OmidImpressionListener extends ViewTracker.ViewTrackerListener {

    public final View adView;
    public final HtmlBannerController host;

    public OmidImpressionListener(HtmlBannerController htmlBannerController, View view) {
        this.host = htmlBannerController;
        this.adView = view;
    }

    @Override
    public final void onImpression() {
        HtmlBannerController htmlBannerController = this.host;
        OmidAdSession omidAdSession = htmlBannerController.omidAdSession;
        if (omidAdSession != null) {
            CreativeType creativeType = omidAdSession.creativeType;
            boolean isHtml = CreativeType.HTML_DISPLAY == creativeType;
            // HTML display creatives are left out of this path, so their impression is never
            // reported from here.
            if (!isHtml) {
                omidAdSession.registerAdView(this.adView);
                AdView shownView = htmlBannerController.getAdView();
                if (shownView != null) {
                    View closeButton = shownView.getCloseButton();
                    if (closeButton != null) {
                        // In OMID, a friendly obstruction is not counted as covering the ad, so
                        // the close button does not lower measured viewability.
                        htmlBannerController.omidAdSession.addFriendlyObstruction(new OmidAdSession.OmidFriendlyObstruction(closeButton));
                    }
                }
                // The impression is reported only after the view and obstruction are registered,
                // so the session measures the right view.
                htmlBannerController.omidAdSession.reportImpression();
            }
        }
    }
}
