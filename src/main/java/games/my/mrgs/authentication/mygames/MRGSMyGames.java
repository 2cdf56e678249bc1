package games.my.mrgs.authentication.mygames;

import games.my.mrgs.authentication.MRGSAuthentication;
import games.my.mrgs.authentication.mygames.internal.MyGamesWrapper;

import java.util.List;

/**
 * Callers always get the same MyGamesWrapper. Its delegate starts as a fake that does nothing
 * until a real implementation is set.
 */
public abstract class MRGSMyGames implements MRGSAuthentication {
    /**
     * Social ID of the MRGSMyGames.
     */
    public static final String SOCIAL_ID = "mygames";

    /**
     * Volatile is needed for the double-checked locking below. Without it, another thread could
     * see a wrapper that isn't fully built.
     */
    public static volatile MyGamesWrapper instance;

    /**
     * Returns the instance of the MRGSMyGames.
     *
     * @return the instance of the {@link MRGSMyGames}
     */
    public static MRGSMyGames getInstance() {
        // The volatile field is read once on the fast path. The second read under the lock keeps
        // two racing threads from each creating a wrapper.
        MyGamesWrapper obj = instance;
        if (obj == null) {
            synchronized (MRGSMyGames.class) {
                obj = instance;
                if (obj == null) {
                    instance = obj = new MyGamesWrapper();
                }
            }
        }
        return obj;
    }

    /**
     * Returns whether the MyGames brand occurrences should be hidden.
     *
     * @return a boolean if brand should be hidden or not
     */
    abstract public boolean shouldHideBrandOccurrences();

    /**
     * Defines whether the MyGames brand occurrences should be hidden.
     *
     * @param hideBrand a boolean if brand should be hidden or not
     */
    abstract public void setHideBrandOccurrences(boolean hideBrand);

    /**
     * Sets a list of networks by ID which will be excluded in the login process.
     *
     * @param network list of strings with network IDs
     */
    abstract public void setExcludedNetworks(List<String> network);

    /**
     * Should ignore cached session.
     *
     * @see #setIgnoreCachedSession(boolean)
     */
    public abstract boolean shouldIgnoreCachedSession();

    /**
     * Sets whether the cached session should be ignored.
     *
     * @param ignoreCachedSession - boolean if cached session should be ignored or not
     */
    abstract public void setIgnoreCachedSession(boolean ignoreCachedSession);

    /**
     * Sets the network to be used as the primary one.
     *
     * @param primaryNetwork - String with id of the network
     */
    abstract public void setPrimaryNetwork(String primaryNetwork);
}
