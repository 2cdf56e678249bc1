/*
 * Declares the controls a promo video player offers: pause, resume, stop, skip, seeking, muting,
 * fullscreen, control visibility, an instream banner to play, state queries and a media listener.
 */
package com.my.target;

import ads.InstreamAd;

public interface PromoVideoPlayer extends CloudColors {
    void pause();

    void seekTo(int position);

    void setControlsVisible(boolean visible);

    void resume();

    void setAdBanner(InstreamAd banner);

    void setFullscreen(boolean fullscreen);

    void setMuted(boolean muted);

    boolean isPlaying();

    void destroy();

    boolean isCompleted();

    void stop();

    LibraryGameHorizontalTitledItem getPromoMediaView();

    void skip();

    void setMediaListener(PlayerController.Listener listener);

    void setTimeChanged(float time);
}
