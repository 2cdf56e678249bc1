/*
 * Component contract for filling the fields of a SettingsMainFragment.
 */
package games.my.cloud.feature_settings.main;

public interface SettingsMainFragmentInjector {
  void injectSettingsMainFragment(SettingsMainFragment fragment);
}
