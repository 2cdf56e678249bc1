/*
 * Gives modules empty default lifecycle callbacks, so subclasses override only the ones they need;
 * onActivityResumed is final and cannot be overridden.
 */
package games.my.mrgs.internal;

import android.app.Activity;

import androidx.annotation.NonNull;

public abstract class MRGSLifecycleModule implements Module, ActivityLifecycleListener {
    @Override
    public void onActivityCreated(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public final void onActivityResumed() {}

    @Override
    public void onStop() {}
}
