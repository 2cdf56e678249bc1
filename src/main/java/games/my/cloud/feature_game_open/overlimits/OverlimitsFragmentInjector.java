/*
 * Implemented by the generated component to inject members into an OverlimitsFragment.
 */
package games.my.cloud.feature_game_open.overlimits;

public interface OverlimitsFragmentInjector {

    void injectOverlimitsFragment(OverlimitsFragment fragment);
}
