/*
 * Wraps a WeakReference to a Context as a ContextSource.Holder, so holding it does not by itself
 * keep that Context reachable.
 */
package context.ref;

import android.content.Context;

import java.lang.ref.WeakReference;

import provider.ContextSource;

public final class WeakContextHolder extends ContextSource.Holder {
    public final WeakReference<Context> contextRef;

    public WeakContextHolder(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }
}
