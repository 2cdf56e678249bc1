/*
 * Fills CancelQueueService's gamesRepository by calling createGamesRepository on the AppComponent
 * each time inject runs.
 */
package games.my.cloud;

import games.my.cloud.feature_game_open.queue.CancelQueueService;

public final class ServiceInjector extends games.my.cloud.BaseQueueService {
    public final AppComponent serviceComponent;

    public ServiceInjector(AppComponent serviceComponent) {
        this.serviceComponent = serviceComponent;
    }

    @Override
    public final void inject(CancelQueueService service) {
        // Injecting the same service again replaces the repository with whatever the new call
        // returns.
        service.gamesRepository = serviceComponent.createGamesRepository();
    }
}
