package games.my.mrgs.support.internal;

import android.app.Activity;

import androidx.annotation.Nullable;

import games.my.mrgs.MRGSError;
import games.my.mrgs.support.MRGSMyGamesSupport;
import games.my.mrgs.support.MRGSMyGamesSupportTicket;
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig;
import games.my.mrgs.support.SupportNotificationListener;
import games.my.mrgs.utils.optional.BiConsumer;
import games.my.mrgs.utils.optional.Consumer;

/**
 * Forwards every call to the current delegate. It starts as the uninitialized placeholder, and
 * initialize in the module replaces it. Notification clicks also read it.
 */
public final class MyGamesSupportDelegate extends MRGSMyGamesSupport {

    /**
     * Plain field with no synchronization. The swap in initialize is a single reference write.
     */
    public MRGSMyGamesSupport delegate = new UninitializedMyGamesSupport();

    @Override
    public void cancelAccountDeletionRequest(long ticketId, Consumer<MRGSError> callback) {
        delegate.cancelAccountDeletionRequest(ticketId, callback);
    }

    @Override
    public void show(final Activity activity) {
        delegate.show(activity);
    }

    @Override
    public void show(final Activity activity, final MRGSMyGamesSupportWidgetConfig config) {
        delegate.show(activity, config);
    }

    @Override
    public void show(final Activity activity, final Consumer<MRGSError> callback) {
        delegate.show(activity, callback);
    }

    @Override
    public void show(final Activity activity, final MRGSMyGamesSupportWidgetConfig config, final Consumer<MRGSError> callback) {
        delegate.show(activity, config, callback);
    }

    @Override
    public void checkTickets(final BiConsumer<Integer, MRGSError> callback) {
        delegate.checkTickets(callback);
    }

    @Override
    public void setSupportNotificationListener(@Nullable final SupportNotificationListener listener) {
        delegate.setSupportNotificationListener(listener);
    }

    @Override
    public String getCustomUserId() {
        return delegate.getCustomUserId();
    }

    @Override
    public void setCustomUserId(final String customUserId) {
        delegate.setCustomUserId(customUserId);
    }

    @Override
    public void requestAccountDeletion(final BiConsumer<MRGSMyGamesSupportTicket, MRGSError> callback) {
        delegate.requestAccountDeletion(callback);
    }
}
