/*
 * Exposes one performAction method to page JavaScript and hands each call on to the presenter,
 * acting as its ActionListener.
 */
package ads.bridge;

import android.util.Log;
import android.webkit.JavascriptInterface;

import app.ads.presenter.AdPresenter;

public final class JavascriptBridge {
    public final ActionListener actionListener;

    /**
     * The presenter is stored as the listener, so AdPresenter has to implement ActionListener.
     */
    public JavascriptBridge(AdPresenter presenter) {
        actionListener = presenter;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void performAction(final String action) {
        Log.d("JavascriptBridge", "actionClicked(" + action + ")");
        actionListener.onActionClicked(action);
    }


    public interface ActionListener {
        void onActionClicked(String action);
    }
}
