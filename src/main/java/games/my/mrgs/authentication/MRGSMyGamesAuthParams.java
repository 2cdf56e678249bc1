/*
 * Holds MyGames login settings: a fixed client id plus a mutable host and dev-environment flag.
 * init is the checked way to create one, the setters adjust the optional settings afterwards, and
 * copy() yields a separate instance carrying the same three values.
 */
package games.my.mrgs.authentication;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.Preconditions;

import app.tornerio.core.Copyable;

@SuppressWarnings("unused")
public final class MRGSMyGamesAuthParams implements Copyable {

    @NonNull
    public final String clientId;
    @Nullable
    public String host;
    public boolean devEnvironment;


    /**
     * Unlike init, this constructor performs no check on clientId, so an empty id is accepted
     * here.
     */
    public MRGSMyGamesAuthParams(@NonNull String clientId) {
        this.clientId = clientId;
    }

    @NonNull
    public static MRGSMyGamesAuthParams init(@NonNull String clientId) {
        Preconditions.checkNotEmpty(clientId, "MyGames clientId cannot be null or empty.");
        return new MRGSMyGamesAuthParams(clientId);
    }

    @NonNull
    public String getClientId() {
        return clientId;
    }

    public String getHost() {
        return host;
    }

    public boolean isDevEnvironment() {
        return devEnvironment;
    }

    /**
     * Method sets dev environment usage flag.
     */
    public void setDevEnvironment(boolean devEnvironment) {
        this.devEnvironment = devEnvironment;
    }

    /**
     * Method sets additional url, which would be used for MyGames authentication.
     */
    public void setHost(String host) {
        // Stays null unless set; when filled from config through optString a missing key gives an
        // empty string instead.
        this.host = host;
    }

    @Override
    public String toString() {
        return "MRGSMyGamesAuthParams{" +
                "clientId='" + clientId + '\'' +
                ", host=" + host +
                ", isDevEnvironment=" + devEnvironment +
                '}';
    }

    @Override
    public MRGSMyGamesAuthParams copy() {
        return new MRGSMyGamesAuthParams(this);
    }

    /**
     * Copies field by field; the two String references are shared, String being immutable.
     */
    public MRGSMyGamesAuthParams(@NonNull MRGSMyGamesAuthParams myGamesParams) {
        this.clientId = myGamesParams.clientId;
        this.host = myGamesParams.host;
        this.devEnvironment = myGamesParams.devEnvironment;
    }
}
