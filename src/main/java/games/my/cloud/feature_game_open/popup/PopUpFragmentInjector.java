/*
 * Implemented by the generated component to inject members into a PopUpFragment.
 */
package games.my.cloud.feature_game_open.popup;

public interface PopUpFragmentInjector {

    void injectPopUpFragment(PopUpFragment popUpFragment);

}
