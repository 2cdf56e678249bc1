package games.my.mrgs.internal;

/**
 * A module that wants to know the game's user id when it is set.
 */
public interface UserIdReceiver {
    void setUserId(String userId);
}
