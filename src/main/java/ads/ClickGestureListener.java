/*
 * Touch listener that passes down presses, and moves that stay inside the target's view, to the
 * target's onTouchEvent. On release it sets a flag on the owner of the target's registered click
 * handler. Each branch returns false, so the listener never consumes the event.
 */
package ads;

import android.view.MotionEvent;
import android.view.View;

import logging.Logger;

public final class ClickGestureListener implements View.OnTouchListener {
    public final com.my.target.t_2.b_2 target;

    public ClickGestureListener(com.my.target.t_2.b_2 target) {
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        final com.my.target.t_2.b_2 target = this.target;
        target.getClass();

        boolean isMoveInsideBounds;

        switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
            target.onTouchEvent(motionEvent);
            return false;

        case MotionEvent.ACTION_MOVE:
            View targetView = target.a;
            if (targetView != null) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();

                // Both bounds are inclusive, so with a 100-pixel-wide view x = 0 and x = 100 count
                // as inside, while x = -1 or 100.5 drops the move.
                boolean xInBounds = (x >= 0.0F) && (x <= (float) targetView.getWidth());
                boolean yInBounds = (y >= 0.0F) && (y <= (float) targetView.getHeight());

                isMoveInsideBounds = xInBounds && yInBounds;
            } else {
                // Without a view there is nothing to test against, so every move is dropped.
                isMoveInsideBounds = false;
            }

            if (!isMoveInsideBounds) {
                return false;
            }

            target.onTouchEvent(motionEvent);
            return false;

        case MotionEvent.ACTION_UP:
            if (target.b != null) {
                Logger.log("Gestures: user clicked");
                // The cast requires the registered handler to be a UserClickHandler whose owner is
                // a t_2; anything else throws ClassCastException.
                com.my.target.t_2 clickedView = (com.my.target.t_2) ((UserClickHandler) target.b).owner;
                clickedView.d = true;
            } else {
                Logger.log("View's onUserClick() is not registered.");
            }
            return false;
        }

        // Other actions, such as cancel, are ignored.
        return false;
    }
}
