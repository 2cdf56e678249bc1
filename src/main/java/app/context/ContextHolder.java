/*
 * Exposes the given application as a final Context field for code that needs only a Context.
 */
package app.context;

import android.content.Context;

import games.my.cloud.BaseApplication;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(BaseApplication app) {
        context = app;
    }
}
