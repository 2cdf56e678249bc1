/*
 * Completes a string task with the installation id once a received state has a settled
 * registration status.
 */
package app.installations;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.local.PersistedInstallation;

public final class IdTaskStateListener implements InstallationStateListener {

    public final TaskCompletionSource<String> idSource;

    public IdTaskStateListener(TaskCompletionSource<String> idSource) {
        this.idSource = idSource;
    }

    @Override
    public final boolean onException(Exception exc) {
        // Exceptions are not handled here; returning false leaves the task untouched.
        return false;
    }

    @Override
    public final boolean onStateReceived(com.google.firebase.installations.local.PersistedInstallationEntry persistedInstallation) {
        // Any status other than unregistered, registered or register error returns false without
        // setting a result.
        if (persistedInstallation.getRegistrationStatus() != PersistedInstallation.RegistrationStatus.UNREGISTERED && persistedInstallation.getRegistrationStatus() != PersistedInstallation.RegistrationStatus.REGISTERED && persistedInstallation.getRegistrationStatus() != PersistedInstallation.RegistrationStatus.REGISTER_ERROR) {
            return false;
        }
        // trySetResult ignores later calls once the task is complete, so repeated states do not
        // throw.
        this.idSource.trySetResult(persistedInstallation.getFirebaseInstallationId());
        return true;
    }

}
