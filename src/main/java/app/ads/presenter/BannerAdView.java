/*
 * A presenter for RewardedAdView that also takes raw touch events and banner visibility.
 */
package app.ads.presenter;

import android.view.MotionEvent;

public interface BannerAdView extends AdPresenter<RewardedAdView> {

    void onTouch(MotionEvent motionEvent);

    void setBannerVisible(boolean visible);
}
