package app.ui;

import android.view.View;

import com.vk.auth.init.loginpass.f_2;

import mo.e_2;
import core.provider2.a_2;

/**
 * Posts an f_2 built from the callback delayMillis after every layout change. Nothing here
 * unregisters it, so each layout change posts again.
 */
public final class DelayedLayoutListener implements View.OnLayoutChangeListener {
    public final View view;
    public final long delayMillis;
    public final a_2<e_2> callback;

    public DelayedLayoutListener(long delayMillis, View view, a_2 callback) {
        this.view = view;
        this.callback = callback;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        f_2 runnable = new f_2(this.callback, 1);
        this.view.postDelayed(runnable, this.delayMillis);
    }
}
