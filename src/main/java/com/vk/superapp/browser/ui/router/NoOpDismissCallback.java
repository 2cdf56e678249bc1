/*
 * A dismiss listener whose dismiss method does nothing when it is called.
 */
package com.vk.superapp.browser.ui.router;

import app.bridge2.SuperappUiBridge;

public final class NoOpDismissCallback implements SuperappUiBridge.DismissListener {
    @Override
    public final void dismiss() {
    }
}
