/*
 * Single-method callback that signals an operation has finished, passing no result or error.
 */
package games.my.mrgs.billing;

public interface Callback {
    void onDone();

}
