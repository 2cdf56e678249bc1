/*
 * Implemented by the generated component to inject members into an OverlimitsTVFragment.
 */
package games.my.cloud.feature_game_open.overlimits;

public interface OverlimitsTVFragmentInjector {

    void injectOverlimitsTVFragment(OverlimitsTVFragment fragment);
}
