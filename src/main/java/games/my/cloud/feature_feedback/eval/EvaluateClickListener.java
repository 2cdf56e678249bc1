package games.my.cloud.feature_feedback.eval;

import android.view.View;

/**
 * Holds no state, so one instance can be shared by several views.
 */
public final class EvaluateClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View v) {
        // Only reads the fragment's static value; the click has no other effect.
        int s =EvaluateFragment.DEFAULT_VALUE;
    }
}
