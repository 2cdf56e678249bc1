/*
 * Component contract for injecting fields into a LogoutTVFragment instance.
 */
package games.my.cloud.feature_settings.logout;

public interface LogoutTVFragmentInjector {
  void injectLogoutTVFragment(LogoutTVFragment fragment);
}
