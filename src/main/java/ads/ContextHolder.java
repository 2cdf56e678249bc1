/*
 * Pairs a configuration object with an Android Context; enabled starts from
 * MiscUtils.isExoPlayerAvailable and can be changed later.
 */
package ads;

import android.content.Context;

import app.ui.util.MiscUtils;

public final class ContextHolder {
    public final com.my.target.m0_2 config;
    public final Context context;
    public boolean enabled;

    public ContextHolder(com.my.target.m0_2 config, Context context) {
        this.enabled = MiscUtils.isExoPlayerAvailable();
        this.config = config;
        this.context = context;
    }
}
