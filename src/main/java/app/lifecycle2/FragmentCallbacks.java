/*
 * Adds fragment view, start, setup, stop and back-press hooks to the lifecycle callbacks.
 */
package app.lifecycle2;

public interface FragmentCallbacks extends LifecycleCallbacks {
  void onBackPressed();
  void onDestroyView();
  void onStart();
  void onSetup();
  void onStop();
}
