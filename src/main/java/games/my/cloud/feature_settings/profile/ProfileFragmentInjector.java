/*
 * Component type cast in onAttach to inject the profile fragment.
 */
package games.my.cloud.feature_settings.profile;

public interface ProfileFragmentInjector {
    void injectProfileFragment(ProfileFragment fragment);
}
