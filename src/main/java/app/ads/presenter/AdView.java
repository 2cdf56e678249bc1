/*
 * Declares the view side of an ad screen, typed by its presenter, which it receives through
 * setPresenter. It exposes pause and resume, control visibility, a countdown, dialogs, URL
 * display, and opening an ad through two callbacks.
 */
package app.ads.presenter;

import android.content.DialogInterface;

import ads.bridge.AdLeftAppCallback;

import com.vungle.warren.ui.PresenterAdOpenCallback;

public interface AdView<T extends AdPresenter> {

    void finishAd();

    void close();

    void showDialog(String title, String message, String yes, String no, DialogInterface.OnClickListener callback);

    String getWebsiteUrl();

    boolean isAdShowing();

    void showUrl(String url);

    void resumeAd();

    void pauseAd();

    void openAd(String url, String placementId, AdLeftAppCallback callback, PresenterAdOpenCallback callback1);

    void refresh();

    void hideControls();

    void setCountdown(long countdown);

    void showControls();

    void setOrientation(int orientation);

    void setPresenter(T t);
}
