// Stand-in for the Vungle ad SDK (not served): the owner of the Open Measurement SDK activation
// (ads/session/OmSdkActivator reads the app context from it).
package ads.session;

import android.content.Context;

import javax.inject.Provider;

public class OmSdkOwner {
    public final Provider<Context> contextProvider;

    public OmSdkOwner(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
}
