// Stand-in for the Vungle ad SDK (not served): the presenter type of an interstitial ad view
// (app/ads/presenter/InterstitialAdView); no ad is loaded here, so nothing implements it.
package presenter;

import app.ads.presenter.AdPresenter;
import app.ads.presenter.InterstitialAdView;

public interface InterstitialAdPresenter extends AdPresenter<InterstitialAdView> {
}
