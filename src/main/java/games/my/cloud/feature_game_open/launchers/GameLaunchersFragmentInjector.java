/*
 * HiltGameLaunchersDialog casts its component to this to inject GameLaunchersFragment.
 */
package games.my.cloud.feature_game_open.launchers;

public interface GameLaunchersFragmentInjector {
    void injectGameLaunchersFragment(GameLaunchersFragment fragment);
}
