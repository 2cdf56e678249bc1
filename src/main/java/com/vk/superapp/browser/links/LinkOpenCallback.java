package com.vk.superapp.browser.links;

import android.content.Context;

import app.bridge2.SuperappUiBridge;

/**
 * Opens the link externally when loading starts, when it fails and when no screen can open the app;
 * success does nothing.
 */
public final class LinkOpenCallback implements SuperappUiBridge.LoadListener {
    public final DefaultSuperappLinksHandler owner;
    public final Context context;
    public final String url;

    public LinkOpenCallback(DefaultSuperappLinksHandler router, Context context, String rawUrl) {
        this.owner = router;
        this.context = context;
        this.url = rawUrl;
    }

    @Override
    public final void onStart() {
        owner.openExternal(this.context, this.url);
    }

    @Override
    public final void onFailure() {
        owner.openExternal(this.context, this.url);
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onBackground() {
        owner.openExternal(this.context, this.url);
    }
}
