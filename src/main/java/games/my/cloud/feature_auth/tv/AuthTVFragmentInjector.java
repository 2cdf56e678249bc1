package games.my.cloud.feature_auth.tv;

/**
 * Injects dependencies into an {@link AuthTVFragment}.
 */
public interface AuthTVFragmentInjector {
    /**
     * Injects the members of the given fragment instance.
     *
     * @param authTVFragment the fragment to inject.
     */
    void injectAuthTVFragment(AuthTVFragment authTVFragment);
}
