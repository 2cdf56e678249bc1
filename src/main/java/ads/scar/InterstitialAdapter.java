/*
 * Interstitial SCAR adapter. The constructor creates an InterstitialAd for requestConfig's ad unit
 * and one InterstitialEventForwarder around handler and errorHandler. performLoad installs the
 * forwarder's listener and this load's listener before loadAd, so load events reach both handler
 * and the caller. show displays the ad only once it reports loaded; otherwise an error built from
 * requestConfig goes to errorHandler.
 */
package ads.scar;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import adquery.AdMetadata;

import adcore.AdLoadListener;
import adcore.AdRequestConfig;

public final class InterstitialAdapter extends BaseScarAdapter {

  public final InterstitialAd interstitialAd;
  public final InterstitialEventForwarder listenerHolder;

  public InterstitialAdapter(
      Context context,
      AdMetadata adInfo,
      AdRequestConfig requestConfig,
      com.unity3d.scar.adapter.common.c_2 errorHandler,
      ScarInterstitialAdHandler handler
  ) {
    super(context, requestConfig, adInfo, errorHandler);

    interstitialAd = new InterstitialAd(context);
    interstitialAd.setAdUnitId(requestConfig.getAdUnitId());

    listenerHolder = new InterstitialEventForwarder(handler, errorHandler);
  }

  @Override
  public final void performLoad(AdRequest request, AdLoadListener listener) {
    InterstitialEventForwarder listenerForwarder = listenerHolder;
    AdListener appAdListener = listenerForwarder.getListener();
    // Both listeners are set before loadAd so an early onAdLoaded is not missed; a later
    // performLoad replaces the earlier load listener.
    interstitialAd.setAdListener(appAdListener);
    listenerForwarder.setLoadListener(listener);

    interstitialAd.loadAd(request);
  }

  @Override
  public final void show(Activity activity) {
    // Calling show before loading finishes reports an error instead of showing the ad.
    if (interstitialAd.isLoaded()) {
      interstitialAd.show();
    } else {
      com.unity3d.scar.adapter.common.b_2 error = com.unity3d.scar.adapter.common.b_2.b(requestConfig);
      errorHandler.handleError(error);
    }
  }
}
