/*
 * Forwards a close-button click to the owning view's listener, which is cast to a
 * BannerCloseController close callback.
 */
package com.my.target;

import android.view.View;

public final class CloseButtonListener implements View.OnClickListener {

    public final BaseMvpView owner;

    public CloseButtonListener(BaseMvpView baseMvpView) {
        this.owner = baseMvpView;
    }

    @Override
    public final void onClick(View view) {
        CloudColors.ShowSessions showSessions = this.owner.listener;
        // Clicks made before a listener is set are ignored.
        if (showSessions != null) {
            ((BannerCloseController.CloseCallback) showSessions).onClose();
        }
    }
}
