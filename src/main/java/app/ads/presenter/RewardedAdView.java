/*
 * An ad view whose presenter is BannerAdView, adding a reward notification and a visibility
 * toggle.
 */
package app.ads.presenter;

public interface RewardedAdView extends AdView<BannerAdView> {

    void onRewardEarned();

    void setVisibility(boolean isVisible);
}
