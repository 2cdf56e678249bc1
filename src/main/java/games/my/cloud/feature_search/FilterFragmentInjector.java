/*
 * Single-method contract that the fragment's component is cast to when injecting a FilterFragment.
 */
package games.my.cloud.feature_search;

public interface FilterFragmentInjector {
  void injectFilterFragment(FilterFragment fragment);
}
