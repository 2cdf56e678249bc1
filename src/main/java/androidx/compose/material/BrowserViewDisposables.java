package androidx.compose.material;

import io.reactivex.rxjava3.disposables.Disposable;

import miniapp.view.MiniAppBrowserView;

/**
 * R8 outline the mini-app JS features share: a page call's work is kept
 * with the mini app's screen (its disposables, getState()), so it ends when the screen goes.
 */
public final class BrowserViewDisposables {

    private BrowserViewDisposables() {
    }

    /** Adds {@code disposable} to the screen's state; with no screen it runs on unowned. */
    public static void add(MiniAppBrowserView view, Disposable disposable) {
        if (view != null) {
            view.getState().add(disposable);
        }
    }
}
