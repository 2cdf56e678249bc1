package games.my.mrgs.support.internal;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.utils.optional.BiConsumer;

/**
 * Receives the OpenUDID for an account deletion request, then either starts the single in-flight
 * request or joins it.
 */
public final class AccountDeletionCallback implements MRGSDevice.CallbackOpenUDID {

    public final MyGamesSupportImpl owner;
    public final String userId;
    public final BiConsumer callback;

    public AccountDeletionCallback(final MyGamesSupportImpl owner, final String userId, final BiConsumer callback) {
        this.owner = owner;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void result(final String openUDID) {
        // Only the first waiting callback starts a request; the others share its result
        synchronized (owner.pendingCallbacks) {
            // An empty list means no request is in flight. notifyPendingCallbacks empties the list
            // again when the result arrives.
            if (owner.pendingCallbacks.isEmpty()) {
                owner.pendingCallbacks.add(callback);
                owner.ticketClient.deleteProfile(userId, openUDID);
            } else {
                owner.pendingCallbacks.add(callback);
            }
        }
    }
}
