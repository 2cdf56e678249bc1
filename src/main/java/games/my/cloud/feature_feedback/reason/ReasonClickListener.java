package games.my.cloud.feature_feedback.reason;

import android.view.View;

/**
 * Clicks change no state and no view.
 */
public final class ReasonClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // Only reads the static field; the value is not used.
        int chosenReason = ReasonFragment.flags;
    }
}
