/*
 * Holds two FrameLayouts and a message text view, with the first frame serving as the root.
 */
package ui.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class TwoFrameBinding implements ViewBinding {

    public final FrameLayout firstFrame;

    public final FrameLayout secondFrame;

    public final AppCompatTextView messageView;

    /**
     * The rootLayout argument is stored as firstFrame, which getRoot returns. secondFrame is kept
     * as a separate frame.
     */
    public TwoFrameBinding(FrameLayout rootLayout, FrameLayout secondFrame,
            AppCompatTextView messageView) {
        this.firstFrame = rootLayout;
        this.secondFrame = secondFrame;
        this.messageView = messageView;
    }

    @Override
    public View getRoot() {
        return firstFrame;
    }
}
