/*
 * Start and stop notifications delivered to implementers.
 */
package games.my.mrgs.billing;

public interface LifecycleListener {

    void onStart();
    void onStop();

}
