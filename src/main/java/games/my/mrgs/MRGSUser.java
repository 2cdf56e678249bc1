package games.my.mrgs;

/**
 * A user of the game as the SDK records it: id, login and registration times (Unix seconds).
 */
public interface MRGSUser {
    String getUserId();

    int getLoginTime();

    int getRegistrationTime();

    MRGSMap toMap();
}
