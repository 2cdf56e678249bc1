package networks;

import games.my.mrgs.MRGSMap;

import java.util.ArrayList;
import java.util.List;

import provider.NetworksSource;

/**
 * The social networks the player signed in with, for the support widget; this build's SDK keeps
 * none of its own, so only the widget config's credentials are sent.
 */
public final class NetworksList implements NetworksSource<List<MRGSMap>> {
    @Override
    public List<MRGSMap> get() {
        return new ArrayList<>();
    }
}
