package com.vk.superapp.browser.ui;

import com.vk.superapp.browser.internal.browser.BrowserView;

public final class BrowserSourceHolder {
    public final uo.a_2<BrowserView> sourceProvider;

    public BrowserSourceHolder(uo.a_2<? extends BrowserView> sourceProvider) {
        // Unchecked cast, but every value the provider yields is still a BrowserView.
        this.sourceProvider = (uo.a_2<BrowserView>) sourceProvider;
    }
}
