// Stand-in for the Unity Ads SCAR adapter (not served): an ad that loads and shows (ads/scar adapters).
package adcore;

import android.app.Activity;

public interface AdLoader {
    void load(AdLoadListener listener);

    void show(Activity activity);
}
