/*
 * Declares a panel that exposes its View and reports whether it is ready.
 */
package com.vk.auth.oauth.ui;

import android.view.View;

public interface OAuthPanel {
    View getView();

    boolean isReady();
}
