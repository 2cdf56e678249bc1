package app.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Posts a run of the callback delayMillis after every layout change. Nothing here
 * unregisters it, so each layout change posts again.
 */
public final class DelayedLayoutListener implements View.OnLayoutChangeListener {
    public final View view;
    public final long delayMillis;
    public final Function0<Unit> callback;

    public DelayedLayoutListener(long delayMillis, View view, Function0<Unit> callback) {
        this.view = view;
        this.callback = callback;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Runnable runnable = this.callback::invoke;
        this.view.postDelayed(runnable, this.delayMillis);
    }
}
