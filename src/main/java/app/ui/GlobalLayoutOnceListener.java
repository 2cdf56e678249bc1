/*
 * Runs a callback once, on the first global layout after it is registered. onGlobalLayout removes
 * the listener from the stored view's tree observer before invoking the callback, so later layouts
 * never call it again.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GlobalLayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Function0<Unit> callback;
    public final View view;

    public GlobalLayoutOnceListener(View view, Function0<Unit> callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onGlobalLayout() {
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.callback.invoke();
    }
}
