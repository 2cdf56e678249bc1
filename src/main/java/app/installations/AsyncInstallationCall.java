/*
 * Calls b on the installations object with mustGenerateKey, which the only constructor always sets
 * to false.
 */
package app.installations;

public final class AsyncInstallationCall implements Runnable {

    public final com.google.firebase.installations.a_2 installations;
    public final boolean mustGenerateKey;

    public AsyncInstallationCall(com.google.firebase.installations.a_2 installations) {
        this.installations = installations;
        this.mustGenerateKey = false;
    }

    @Override
    public final void run() {
        this.installations.b(mustGenerateKey);
    }

}
