package ads.scar;

import com.google.android.gms.ads.AdListener;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import adcore.AdLoadListener;

/**
 * Relays AdListener events to handler. Only onAdLoaded also reaches the per-load listener.
 */
public final class InterstitialEventForwarder {

  public final com.unity3d.scar.adapter.common.e_2 handler;
  public final ForwardingAdListener listener;
  public AdLoadListener loadListener;

  public InterstitialEventForwarder(ScarInterstitialAdHandler handler) {
    this.handler = handler;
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
      AdLoadListener loadListener = forwarder.loadListener;
      // loadListener stays null until performLoad sets it, so early events reach only handler.
      if (loadListener != null) {
        loadListener.onAdLoaded();
      }
    }

    @Override public final void onAdOpened() {
      handler.onAdOpened();
    }
  }
}
