/*
 * Contract the help screen's component is cast to so that a HelpFragment's fields get injected.
 */
package games.my.cloud.feature_settings.help;

public interface HelpFragmentInjector {
  void injectHelpFragment(HelpFragment fragment);
}
