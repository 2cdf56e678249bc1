/*
 * Base for SCAR ad loaders. load builds a Google AdRequest carrying the query info from adInfo and
 * requestConfig's ad string, then passes it with the caller's listener to the subclass's
 * performLoad. Without adInfo it sends an error built from requestConfig to errorHandler, and
 * performLoad is not called.
 */
package ads.scar;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;

import adquery.AdMetadata;

import adcore.AdLoadListener;
import adcore.AdLoader;
import adcore.AdRequestConfig;

public abstract class BaseScarAdapter implements AdLoader {

  public final Context context;

  public final AdRequestConfig requestConfig;

  public final AdMetadata adInfo;
  public final com.unity3d.scar.adapter.common.c_2 errorHandler;

  public BaseScarAdapter(Context context,
      AdRequestConfig requestConfig,
      AdMetadata adInfo,
      com.unity3d.scar.adapter.common.c_2 errorHandler
  ) {
    this.context = context;
    this.requestConfig = requestConfig;
    this.adInfo = adInfo;
    this.errorHandler = errorHandler;
  }

  @Override
  public final void load(AdLoadListener listener) {
    AdRequestConfig requestConfig = this.requestConfig;
    AdMetadata adInfo = this.adInfo;
    // A null adInfo leaves no query info to attach, so no request is built and the listener is not
    // called from here.
    if (adInfo != null) {
      AdInfo bannerAdInfo = new AdInfo(adInfo.queryInfo, requestConfig.adString);
      AdRequest request = new AdRequest.Builder().setAdInfo(bannerAdInfo).build();
      performLoad(request, listener);
    } else {
      com.unity3d.scar.adapter.common.b_2 error = com.unity3d.scar.adapter.common.b_2.a(requestConfig);
      errorHandler.handleError(error);
    }
  }

  /**
   * load calls this only after the request holds the query info; subclasses start the real load
   * here.
   */
  public abstract void performLoad(AdRequest request, AdLoadListener listener);
}
