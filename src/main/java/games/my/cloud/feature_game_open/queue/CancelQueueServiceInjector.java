/*
 * Implemented by the service component; HiltCancelQueueServiceBase calls it from onCreate.
 */
package games.my.cloud.feature_game_open.queue;

public interface CancelQueueServiceInjector {

    void inject(CancelQueueService cancelQueueService);

}
