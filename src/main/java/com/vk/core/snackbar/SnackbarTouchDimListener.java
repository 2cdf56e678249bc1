/*
 * Dims a touched view to 40% opacity on press and fades it back to full opacity on release or
 * cancel, each over 150 ms.
 */
package com.vk.core.snackbar;

import android.view.MotionEvent;
import android.view.View;

public final class SnackbarTouchDimListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                v.animate().alpha(0.4f).setDuration(150).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().alpha(1.0f).setDuration(150).start();
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs after the dimming starts.
        return false;
    }
}
