/*
 * The adapter installs the single ForwardingAdListener made here on its ad, and it sets a fresh
 * load listener before each load. Clicks, opens and closes reach handler alone. A completed load
 * goes to handler first and then to the load listener, if one is set.
 */
package ads.scar;

import com.google.android.gms.ads.AdListener;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import adcore.AdLoadListener;

/**
 * Relays AdListener events to handler, and a failed load to errorHandler. Only onAdLoaded also
 * reaches the per-load listener.
 */
public final class InterstitialEventForwarder {

  public final com.unity3d.scar.adapter.common.e_2 handler;
  public final com.unity3d.scar.adapter.common.c_2 errorHandler;
  public final ForwardingAdListener listener;
  /**
   * Not final: setLoadListener overwrites it before each load, so only the latest load's listener
   * hears onAdLoaded. It stays null until first set.
   */
  public AdLoadListener loadListener;

  public InterstitialEventForwarder(ScarInterstitialAdHandler handler, com.unity3d.scar.adapter.common.c_2 errorHandler) {
    this.handler = handler;
    this.errorHandler = errorHandler;
    this.listener = new ForwardingAdListener();
  }

  public final ForwardingAdListener getListener() {
    return listener;
  }

  public final void setLoadListener(AdLoadListener loadListener) {
    this.loadListener = loadListener;
  }

  final class ForwardingAdListener extends AdListener {

    @Override public final void onAdClicked() {
      handler.onAdClicked();
    }

    @Override public final void onAdClosed() {
      handler.onAdClosed();
    }

    @Override public final void onAdLoaded() {
      InterstitialEventForwarder forwarder = InterstitialEventForwarder.this;
      forwarder.handler.onAdLoaded();
      // The field is read once into a local, so the null check and the call use the same listener.
      AdLoadListener loadListener = forwarder.loadListener;
      if (loadListener != null) {
        loadListener.onAdLoaded();
      }
    }

    @Override public final void onAdFailedToLoad(int errorCode) {
      // A failure goes only to errorHandler, carrying the SDK's numeric code; handler and
      // loadListener are not told.
      errorHandler.handleError(new com.unity3d.scar.adapter.common.b_2(errorCode, "Interstitial failed to load"));
    }

    @Override public final void onAdOpened() {
      handler.onAdOpened();
    }
  }
}
