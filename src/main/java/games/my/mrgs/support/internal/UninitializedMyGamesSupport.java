package games.my.mrgs.support.internal;

import android.app.Activity;

import executor.BackgroundExecutor;
import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.support.MRGSMyGamesSupport;
import games.my.mrgs.support.MRGSMyGamesSupportTicket;
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig;
import games.my.mrgs.support.SupportNotificationListener;
import games.my.mrgs.utils.optional.BiConsumer;
import games.my.mrgs.utils.optional.Consumer;

/**
 * Placeholder used until the module initializes. Each call logs a warning and does nothing else,
 * except where a callback is handed a not-initialized error.
 */
public final class UninitializedMyGamesSupport extends MRGSMyGamesSupport {

    public static void warnNotInitialized() {
        MRGSLog.d("MRGSMyGamesSupport wasn't initialized.");
    }

    @Override
    public void cancelAccountDeletionRequest(final long ticketId, final Consumer<MRGSError> callback) {
        MRGSLog.function();
        warnNotInitialized();
    }

    @Override
    public void show(final Activity activity) {
        show(activity, null, null);
    }

    @Override
    public void show(final Activity activity, final MRGSMyGamesSupportWidgetConfig config) {
        show(activity, null, null);
    }

    @Override
    public void show(final Activity activity, final Consumer<MRGSError> callback) {
        show(activity, null, callback);
    }

    /**
     * Without a callback there is nothing to report. The error is posted to the background
     * executor rather than delivered on the caller's stack.
     */
    @Override
    public void show(final Activity activity, final MRGSMyGamesSupportWidgetConfig config, final Consumer<MRGSError> callback) {
        MRGSLog.function();
        warnNotInitialized();
        if (callback == null) {
            return;
        }
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                callback.accept(new MRGSError("games.my.mrgs.support", -1, "The service is not initialized."));
            }
        });
    }

    @Override
    public void checkTickets(final BiConsumer<Integer, MRGSError> callback) {
        MRGSLog.function();
        warnNotInitialized();
        // Reports a count of 0 together with the error, posted to the background executor.
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                callback.accept(0, new MRGSError("games.my.mrgs.support", -1, "The service is not initialized."));
            }
        });
    }

    @Override
    public void setSupportNotificationListener(final SupportNotificationListener listener) {
        MRGSLog.function();
        warnNotInitialized();
    }

    @Override
    public String getCustomUserId() {
        MRGSLog.function();
        warnNotInitialized();
        // Returns null because nothing here stores a custom user id.
        return null;
    }

    @Override
    public void setCustomUserId(final String customUserId) {
        MRGSLog.function();
        warnNotInitialized();
    }

    /**
     * The callback is never invoked here.
     */
    @Override
    public void requestAccountDeletion(final BiConsumer<MRGSMyGamesSupportTicket, MRGSError> callback) {
        MRGSLog.function();
        warnNotInitialized();
    }
}
