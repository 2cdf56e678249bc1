/*
 * Feeds touches to a gesture detector. Down events go straight to it, move events only while
 * inside the detector's view bounds, and up events mark the registered presenter as clicked. Every
 * branch returns false, so the view still handles each event itself.
 */
package ads;

import android.view.MotionEvent;
import android.view.View;

import logging.Logger2;

public final class GestureTouchListener implements View.OnTouchListener {

    public final com.my.target.n1_2.e_2 gestureDetector;

    public GestureTouchListener(com.my.target.n1_2.e_2 gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        com.my.target.n1_2.e_2 gestureDetector = this.gestureDetector;
        gestureDetector.getClass();
        // getAction is compared with 0, 1 and 2, Android's ACTION_DOWN, ACTION_UP and ACTION_MOVE;
        // any other value reaches the default branch.
        int actionMasked = motionEvent.getAction();

        switch (actionMasked) {
            case 0:
                gestureDetector.onTouchEvent(motionEvent);
                return false;
            case 1:
                if (gestureDetector.b != null) {
                    Logger2.log("Gestures: user clicked");
                    ((com.my.target.n1_2) ((LoginCallback) gestureDetector.b).presenter).d = true;
                } else {
                    Logger2.log("View's onUserClick() is not registered.");
                }
                return false;
            case 2:
                boolean insideView = false;
                View targetView = gestureDetector.a;
                if (targetView != null) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    // Bounds are inclusive: in a 100 by 50 view, x of 100 and y of 50 count as
                    // inside, while x of -1 does not.
                    if (x >= 0.0f && x <= targetView.getWidth() && y >= 0.0f && y <= targetView.getHeight()) {
                        insideView = true;
                    }
                }
                if (insideView) {
                    gestureDetector.onTouchEvent(motionEvent);
                }
                return false;
            default:
                return false;
        }
    }

}
