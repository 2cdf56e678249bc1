/*
 * Declares the resume, pause and destroy hooks that implementers receive.
 */
package app.lifecycle2;

public interface LifecycleCallbacks {
  void onDestroy();
  void onPause();
  void onResume();
}
