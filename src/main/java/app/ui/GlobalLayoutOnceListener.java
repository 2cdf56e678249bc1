package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import mo.e_2;
import core.provider2.a_2;

public final class GlobalLayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final a_2<e_2> callback;
    public final View view;

    public GlobalLayoutOnceListener(View view, a_2<e_2> callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onGlobalLayout() {
        // It removes itself before invoking the callback, so the callback runs once even if it
        // causes another layout pass.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.callback.q();
    }
}
