/*
 * Receives start and stop callbacks, each carrying a long time value.
 */
package timing;

public interface TimeListener {

  void onStart(long time);

  void onStop(long time);

}
