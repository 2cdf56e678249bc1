/*
 * Gives a Service a lazily created Hilt service component through get(), and injects the concrete
 * CancelQueueService once in onCreate before the platform's onCreate runs.
 */
package games.my.cloud.feature_game_open.queue;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import core.provider.Provider;

public abstract class HiltCancelQueueServiceBase extends Service implements Provider {

    public final Object componentLock = new Object();

    public volatile ServiceComponentManager componentManager;
    public boolean injected = false;


    @Override
    public final Object get() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        // onCreate is final, so subclasses cannot run code in it; the flag keeps a repeated call
        // from injecting twice. The cast requires a CancelQueueService instance.
        if (!injected) {
            injected = true;
            ((CancelQueueServiceInjector) this.get()).inject((CancelQueueService)this);
        }
        super.onCreate();
    }
}
