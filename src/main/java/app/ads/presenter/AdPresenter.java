/*
 * Declares the presenter side of an ad screen. A presenter is bound to a view of type T together
 * with an ad bundle, takes back-press, orientation and progress input, and is started with
 * start().
 */
package app.ads.presenter;

import com.vungle.warren.ui.state.BundleOptionsState;

import ads.bridge.JavascriptBridge;

import state.AdBundle;

public interface AdPresenter<T extends AdView> extends JavascriptBridge.ActionListener {

    boolean canClose();

    void restoreState(BundleOptionsState state);

    void onBackPressed();

    void setRequestedOrientation(int orientation);

    void setListener(Listener listener);

    void bindView(T t, AdBundle bundle);

    void setAdBundle(AdBundle bundle);

    void setProgress(int progress);

    void start();

    interface Listener {

    }
}
