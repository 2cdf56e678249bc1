/*
 * Runs a callback once, just before the next draw of the given view group: onPreDraw removes
 * itself from the observer, invokes the callback, and returns true so that frame still draws.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PreDrawOnceListener implements ViewTreeObserver.OnPreDrawListener {
    public final Function0<Unit> callback;
    public final View view;

    public PreDrawOnceListener(ViewGroup viewGroup, Function0<Unit> callback) {
        this.view = viewGroup;
        this.callback = callback;
    }

    @Override
    public final boolean onPreDraw() {
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.callback.invoke();
        return true;
    }
}
