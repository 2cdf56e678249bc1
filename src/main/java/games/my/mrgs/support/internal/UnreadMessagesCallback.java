package games.my.mrgs.support.internal;

import app.tornerio.support.Response;
import app.tornerio.support.ResultCallback;
import executor.BackgroundExecutor;
import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.utils.optional.BiConsumer;

import model.UnreadMessagesResponse;

/**
 * Turns the unread-messages response into a count for the caller, always delivered through the
 * background executor.
 */
public final class UnreadMessagesCallback implements ResultCallback<UnreadMessagesResponse> {

    public final MyGamesSupportImpl owner;
    public final String userId;
    public final BiConsumer callback;

    public UnreadMessagesCallback(final MyGamesSupportImpl owner, final String userId, final BiConsumer callback) {
        this.owner = owner;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Response<UnreadMessagesResponse> response) {
        MRGSLog.d("g unread messages response: " + response);
        BackgroundExecutor.post(new UnreadCountRunnable(this, response.data, userId, callback));
    }

    @Override
    public void onError(final Throwable error) {
        final String errorMessage = "Fail to check user tickets in MyGamesSupport: " + error.getMessage();
        MRGSLog.error(errorMessage);
        final MRGSError unreadError = new MRGSError("games.my.mrgs.support", -1, errorMessage);
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                // On error the count passed is null, not 0.
                callback.accept(null, unreadError);
            }
        });
    }

    void notifyUnreadMessagesCount(final UnreadMessagesResponse response, final String callbackUserId, final BiConsumer callback) {
        // A missing response body counts as zero unread messages, with no error.
        final int count = response != null ? response.count : 0;
        if (response != null) {
            // Only a present response updates the owner's success flag and pendingMessage.
            owner.success = response.success;
            owner.pendingMessage = callbackUserId;
        }
        callback.accept(count, null);
    }
}
