/*
 * Callbacks for installation state updates and failures, each returning a boolean.
 */
package app.installations;

public interface InstallationStateListener {

    boolean onException(Exception exc);

    boolean onStateReceived(com.google.firebase.installations.local.PersistedInstallationEntry persistedInstallation);

}
