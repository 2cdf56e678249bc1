package games.my.mrgs.support.internal;

import games.my.mrgs.utils.optional.BiConsumer;

import model.UnreadMessagesResponse;

/**
 * Runs notifyUnreadMessagesCount on the background executor, so the count reaches the caller from
 * there rather than from inside onSuccess.
 */
public final class UnreadCountRunnable implements Runnable {
    public final UnreadMessagesCallback listener;
    public final UnreadMessagesResponse response;
    public final String userId;
    public final BiConsumer callback;

    public UnreadCountRunnable(final UnreadMessagesCallback listener, final UnreadMessagesResponse response, final String userId, final BiConsumer callback) {
        this.listener = listener;
        this.response = response;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void run() {
        listener.notifyUnreadMessagesCount(response, userId, callback);
    }
}
