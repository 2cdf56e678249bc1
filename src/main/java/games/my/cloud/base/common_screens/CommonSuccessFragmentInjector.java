package games.my.cloud.base.common_screens;

/**
 * Injects dependencies into a {@link CommonSuccessFragment}.
 */
public interface CommonSuccessFragmentInjector {
    /**
     * Injects the members of the given fragment instance.
     *
     * @param commonSuccessFragment the fragment to inject.
     */
    void injectCommonSuccessFragment(CommonSuccessFragment commonSuccessFragment);
}
