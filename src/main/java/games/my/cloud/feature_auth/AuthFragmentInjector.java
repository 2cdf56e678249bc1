package games.my.cloud.feature_auth;

/**
 * Injects dependencies into an {@link AuthFragment}.
 */
public interface AuthFragmentInjector {
    /**
     * Injects the members of the given fragment instance.
     *
     * @param authFragment the fragment to inject.
     */
    void injectAuthFragment(AuthFragment authFragment);
}
