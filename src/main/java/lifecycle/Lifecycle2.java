/*
 * Declares start, pause, stop and release callbacks plus a tag getter.
 */
package lifecycle;

public interface Lifecycle2 {

  void start();

  void pause();

  void stop();

  void release();

  String getTag();

}
