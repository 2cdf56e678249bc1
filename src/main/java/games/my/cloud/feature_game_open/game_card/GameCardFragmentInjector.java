/*
 * HiltGameCardFragment casts its component to this to inject GameCardFragment.
 */
package games.my.cloud.feature_game_open.game_card;

public interface GameCardFragmentInjector {
    void injectGameCardFragment(GameCardFragment fragment);
}
