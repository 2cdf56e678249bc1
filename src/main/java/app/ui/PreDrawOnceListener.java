package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import mo.e_2;
import core.provider2.a_2;

public final class PreDrawOnceListener implements ViewTreeObserver.OnPreDrawListener {
    public final a_2<e_2> callback;
    public final View view;

    public PreDrawOnceListener(ViewGroup viewGroup, a_2 callback) {
        this.view = viewGroup;
        this.callback = callback;
    }

    @Override
    public final boolean onPreDraw() {
        // It removes itself on the first pre-draw so the callback runs once. Returning true lets
        // this frame draw.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.callback.q();
        return true;
    }
}
