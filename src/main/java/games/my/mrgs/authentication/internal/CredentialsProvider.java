/*
 * Supplies per-network credential maps to a NetworksSource consumer; only MyGames is collected.
 * When the MyGames instance reports a login and yields a non-null token, the list gets one map
 * with "network" set to "mygames" and "token" set to the access token string; otherwise it is
 * empty.
 */
package games.my.mrgs.authentication.internal;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.authentication.MRGSAccessToken;
import games.my.mrgs.authentication.MRGSAuthentication;
import games.my.mrgs.authentication.mygames.MRGSMyGames;
import games.my.mrgs.authentication.mygames.internal.MyGamesWrapper;

import java.util.ArrayList;
import java.util.List;

import provider.NetworksSource;

final class CredentialsProvider implements NetworksSource<List<MRGSMap>> {

    private static final String NETWORK_MY_GAMES = "mygames";
    private static final String NETWORK_FB = "fb";

    private static final String J_NETWORK = "network";
    private static final String J_TOKEN = "token";

    @AnyThread
    @NonNull
    @Override
    public List<MRGSMap> get() {
        final List<MRGSMap> result = new ArrayList<>(1);

            // credentials for MyGames
            final MRGSAuthentication authentication = MRGSMyGames.getInstance();
            if (authentication.isLoggedIn()) {
                // The cast requires MRGSMyGames.getInstance() to return a MyGamesWrapper,
                // otherwise ClassCastException is thrown.
                final MRGSAccessToken token = ((MyGamesWrapper) authentication).getAccessToken();
                applyCredentials(result, token);
            }

        return result;
    }

    private void applyCredentials(final List<MRGSMap> target, final MRGSAccessToken token) {
        // A null token adds nothing, leaving the list empty rather than holding a map with a null
        // token.
        if( null == token ) return;

        final MRGSMap item = new MRGSMap();

        item.put(J_NETWORK, NETWORK_MY_GAMES);
        item.put(J_TOKEN, token.getAccessToken());

        target.add(item);
    }

    private CredentialsProvider() {}
}
