package androidx.compose.material;

import io.reactivex.rxjava3.disposables.Disposable;

import miniapp.view.MiniAppBrowserView;

/**
 * R8 outline the mini-app JS features share under this short name: a page call's work is kept
 * with the mini app's screen (its disposables, getState()), so it ends when the screen goes.
 */
public final class c0_2 {

    private c0_2() {
    }

    /** Adds {@code disposable} to the screen's state; with no screen it runs on unowned. */
    public static void i(MiniAppBrowserView view, Disposable disposable) {
        if (view != null) {
            view.getState().add(disposable);
        }
    }
}
