/*
 * Contract for receiving activity create, pause and resume callbacks plus a stop signal.
 */
package games.my.mrgs.internal;

import android.app.Activity;

public interface ActivityLifecycleListener {
  void onActivityCreated(Activity activity);
  void onActivityPaused(Activity activity);
  void onActivityResumed();
  void onStop();
}
