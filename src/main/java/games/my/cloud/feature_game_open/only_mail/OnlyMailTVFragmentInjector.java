/*
 * HiltOnlyMailTVFragment casts its component to this to inject OnlyMailTVFragment.
 */
package games.my.cloud.feature_game_open.only_mail;

public interface OnlyMailTVFragmentInjector {
    void injectOnlyMailTVFragment(OnlyMailTVFragment fragment);
}
