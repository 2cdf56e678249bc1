/*
 * Registers or refreshes the current installation, then publishes the outcome. It reads the
 * persisted entry and chooses registration or token refresh. It passes the result to e, tells FID
 * listeners when the id changed, caches a registered id, and reports either the result or an
 * exception.
 */
package app.installations;

import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.installations.local.PersistedInstallation;

import listeners.FidListener;

import java.io.IOException;
import java.util.HashSet;

public final class RegistrationRunnable implements Runnable {

    public final boolean forceRefresh;
    public final com.google.firebase.installations.a_2 installations;

    public RegistrationRunnable(com.google.firebase.installations.a_2 installationsImpl, boolean forceRefresh) {
        this.installations = installationsImpl;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        com.google.firebase.installations.a_2 installations = this.installations;
        boolean forceRefresh = this.forceRefresh;
        com.google.firebase.installations.local.a_2 inProgressPersistedInstallation = installations.d();
        com.google.firebase.installations.local.a_2 doRegistration;
        try {
            // Unregistered or failed entries are registered again. Other entries refresh only when
            // forced or when the stored token needs a refresh; otherwise the run ends and nothing
            // happens.
            if (inProgressPersistedInstallation.f() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR || inProgressPersistedInstallation.f() == PersistedInstallation.RegistrationStatus.UNREGISTERED) {
                doRegistration = installations.h(inProgressPersistedInstallation);
            } else {
                forceRefresh = forceRefresh || installations.d.needsRefresh(inProgressPersistedInstallation);
                if (forceRefresh) {
                    doRegistration = installations.c(inProgressPersistedInstallation);
                } else {
                    return;
                }
            }
        } catch (FirebaseInstallationsException e) {
            // A failure during registration or refresh is reported through i and stops the run.
            installations.i(e);
            return;
        }
        installations.e(doRegistration);
        synchronized (installations) {
            // Listeners hear about a change only when some exist and the id in b differs from the
            // one before.
            if (installations.k.size() != 0 && !inProgressPersistedInstallation.b.equals(doRegistration.b)) {
                for (FidListener listener : (HashSet<FidListener>) installations.k) {
                    listener.onFidChanged();
                }
            }
        }
        if (doRegistration.f() == PersistedInstallation.RegistrationStatus.REGISTERED) {
            String fid = doRegistration.b;
            synchronized (installations) {
                // The registered id is cached in j under the same lock that guards the listener
                // set.
                installations.j = fid;
            }
        }
        // A register error ends in an exception. Statuses other than not generated or attempt
        // migration go to j as a result. Those two statuses end in an IOException that asks for a
        // retry.
        if (doRegistration.f() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR) {
            installations.i(new FirebaseInstallationsException());
        } else if (doRegistration.c != PersistedInstallation.RegistrationStatus.NOT_GENERATED && doRegistration.c != PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION) {
            installations.j(doRegistration);
        } else {
            installations.i(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
        }
    }

}
