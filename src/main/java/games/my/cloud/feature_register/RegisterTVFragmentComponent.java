/*
 * Component contract that injects dependencies into a RegisterTVFragment.
 */
package games.my.cloud.feature_register;

public interface RegisterTVFragmentComponent {
    void injectRegisterTVFragment(RegisterTVFragment fragment);
}
