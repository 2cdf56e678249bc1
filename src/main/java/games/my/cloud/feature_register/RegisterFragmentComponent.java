/*
 * Component contract that injects dependencies into a RegisterFragment.
 */
package games.my.cloud.feature_register;

public interface RegisterFragmentComponent {
    void injectRegisterFragment(RegisterFragment fragment);
}
