/*
 * Implemented by the generated component to inject members into a GameQueueFragment.
 */
package games.my.cloud.feature_game_open.queue;

public interface GameQueueFragmentInjector {

    void injectGameQueueFragment(GameQueueFragment gameQueueFragment);

}
