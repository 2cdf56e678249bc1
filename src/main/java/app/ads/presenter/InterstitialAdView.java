/*
 * An ad view driven by InterstitialAdPresenter. It adds video playback from a file with a mute
 * flag and a seek time, toggles for the countdown and call-to-action controls, and readiness
 * queries.
 */
package app.ads.presenter;

import java.io.File;

import presenter.InterstitialAdPresenter;

public interface InterstitialAdView extends AdView<InterstitialAdPresenter> {

    boolean isMuted();

    int getOrientation();

    boolean isReady();

    void onClosed();

    void playVideo(File path, boolean muted, int seekTime);

    void setControls(boolean isCountdownVisible, boolean isCTAVisible);
}
