/*
 * Abstract service-level type that joins Hilt's ServiceComponent with CancelQueueServiceInjector;
 * ServiceInjector supplies the inject method.
 */
package games.my.cloud;

import games.my.cloud.feature_game_open.queue.CancelQueueServiceInjector;

public abstract class BaseQueueService implements
        dagger.hilt.android.components.ServiceComponent,
        dagger.hilt.internal.GeneratedComponent,
        CancelQueueServiceInjector {
}
