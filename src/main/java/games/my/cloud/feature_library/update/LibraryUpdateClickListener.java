package games.my.cloud.feature_library.update;

import android.view.View;

/**
 * Holds no state, so one instance can serve any number of views.
 */
public final class LibraryUpdateClickListener implements View.OnClickListener {
    @Override
    public final void onClick(final View v) {
        // Only reads the fragment's static value; the click has no further effect
        int flags = LibraryUpdateFragment.DEFAULT_FLAGS;
    }
}
