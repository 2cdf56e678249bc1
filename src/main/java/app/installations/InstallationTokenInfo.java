package app.installations;

/**
 * An installation auth token as the firebase-installations library hands it on: its token and its
 * creation and expiry times; toBuilder starts a library builder from those three values.
 */
public abstract class InstallationTokenInfo extends com.google.firebase.installations.InstallationTokenResult {
    @Override
    public com.google.firebase.installations.InstallationTokenResult.Builder toBuilder() {
        return com.google.firebase.installations.InstallationTokenResult.builder()
                .setToken(getToken())
                .setTokenExpirationTimestamp(getTokenExpirationTimestamp())
                .setTokenCreationTimestamp(getTokenCreationTimestamp());
    }
}
