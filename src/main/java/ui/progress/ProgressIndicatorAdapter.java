/*
 * Exposes a lone LinearProgressIndicator as a ViewBinding whose root is the indicator itself, for
 * layouts where the progress bar is the whole view.
 */
package ui.progress;

import android.view.View;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class ProgressIndicatorAdapter implements ViewBinding {

    // region Properties
    public final LinearProgressIndicator indicator;
    // endregion

    // region Constructor
    public ProgressIndicatorAdapter(LinearProgressIndicator indicator) {
        this.indicator = indicator;
    }
    // endregion

    // region Binding Manager
    @Override
    public final View getRoot() {
        return indicator;
    }
    // endregion
}
