package games.my.mrgs.support.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.compose.foundation.text.m_2;

import app.support.UnreadMessagesRequest;

import app.tornerio.support.SupportApi;
import app.tornerio.support.SupportService;
import executor.BackgroundExecutor;
import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.internal.ServiceConfig;
import games.my.mrgs.support.MRGSMyGamesSupport;
import games.my.mrgs.support.MRGSMyGamesSupportTicket;
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig;
import games.my.mrgs.support.SupportNotificationListener;
import games.my.mrgs.support.internal.ui.support.MyGamesSupportActivity;
import games.my.mrgs.utils.optional.BiConsumer;
import games.my.mrgs.utils.optional.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MRGServiceImpl;

/**
 * Working implementation installed by the module. Concurrent callers of account deletion, or of
 * cancellation for the same ticket, share one request.
 */
public final class MyGamesSupportImpl extends MRGSMyGamesSupport implements SupportService {

    public static final int INITIAL_VALUE = 0;

    // Callbacks waiting for the account deletion request result
    public final ArrayList pendingCallbacks = new ArrayList();
    // Callbacks waiting for the cancellation result, by ticket id
    public final HashMap ticketCallbacks = new HashMap();
    public final String appId;
    public final SupportApi ticketClient;

    /**
     * Written from the UI close callback and the unread-count callback. volatile keeps the latest
     * value visible across threads.
     */
    public volatile boolean success = true;
    public volatile String pendingMessage = null;
    public String customUserId;
    public MRGSMap notificationParams = null;

    public MyGamesSupportImpl(final String appId, final ServiceConfig serviceConfig) {
        this.appId = appId;
        this.ticketClient = new SupportApi(appId, serviceConfig);
    }

    /**
     * Hands the cancellation result to every callback waiting on this ticket id. The list is then
     * emptied, so the next cancel for that id sends a new request.
     */
    public void notifyTicketCallbacks(final long ticketId, final MRGSError error) {
        synchronized (ticketCallbacks) {
            final List callbacks = (List) ticketCallbacks.get(ticketId);
            if (callbacks == null || callbacks.isEmpty()) {
                return;
            }
            // The list is copied before clearing so the callbacks run on the executor outside the
            // lock, and later callers start a fresh request.
            final ArrayList callbacksToNotify = new ArrayList(callbacks);
            callbacks.clear();
            BackgroundExecutor.post(() -> { for (Object callback : callbacksToNotify) ((Consumer) callback).accept(error); });
        }
    }

    public void notifyPendingCallbacks(MyGamesSupportTicketImpl ticket, MRGSError error) {
        synchronized (pendingCallbacks) {
            // Same copy-and-clear as for tickets. With an empty list this still posts a runnable,
            // which then does nothing.
            final ArrayList callbacksToNotify = new ArrayList(pendingCallbacks);
            pendingCallbacks.clear();
            BackgroundExecutor.post(new TicketCallbacksRunnable(callbacksToNotify, ticket, error));
        }
    }

    @Override
    public void show(final Activity activity) {
        MRGSLog.function();
        show(activity, null, null);
    }

    @Override
    public void show(final Activity activity, final MRGSMyGamesSupportWidgetConfig config) {
        MRGSLog.function();
        show(activity, config, null);
    }

    @Override
    public void show(final Activity activity, final Consumer<MRGSError> callback) {
        MRGSLog.function();
        show(activity, null, callback);
    }

    @Override
    public void show(final Activity activity, @Nullable MRGSMyGamesSupportWidgetConfig config, final Consumer<MRGSError> callback) {
        MRGSLog.function();
        // A null config falls back to a fresh default, so the activity always receives one.
        if (config == null) {
            config = MRGSMyGamesSupportWidgetConfig.newInstance();
        }
        MRGSLog.function();
        // All the shorter overloads pass through here, so every one of them rejects a null
        // activity before anything is built.
        if (activity == null) {
            throw new NullPointerException("Activity cannot be null");
        }

        // Config and callback travel to the activity as parcelables inside the "params" bundle.
        // These keys must match what the activity reads.
        MyGamesSupportImpl$1 uiCallback = new MyGamesSupportImpl$1(this, config, activity, callback);

        Bundle bundle = new Bundle();
        bundle.putParcelable("support.widget_config", config);
        bundle.putParcelable("support.callback", uiCallback);
        Intent intent = new Intent(activity, MyGamesSupportActivity.class);
        intent.putExtra("params", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void checkTickets(final BiConsumer<Integer, MRGSError> callback) {
        MRGSLog.function();

        // A null callback is rejected up front. The task is run with execute, not post.
        if (callback == null) {
            throw new NullPointerException("Callback cannot be null.");
        }

        BackgroundExecutor.execute(() -> checkUnreadMessages(callback));
    }

    /**
     * The unread-ticket count of the player (the custom user id, else the SDK's user) is asked of the
     * backend; UnreadMessagesCallback hands it on.
     */
    public void checkUnreadMessages(final BiConsumer<Integer, MRGSError> callback) {
        final String userId = m_2.i(customUserId) ? customUserId : MRGSUsers.getInstance().getCurrentUserId();
        final UnreadMessagesRequest request = new UnreadMessagesRequest(appId, userId);
        request.callback = new UnreadMessagesCallback(this, userId, callback);
        ((MRGServiceImpl) MRGService.getInstance()).addActionListener(UnreadMessagesRequest.ACTION, request);
        MRGSTransferManager.send(request.build());
    }

    @Override
    public void setSupportNotificationListener(final SupportNotificationListener listener) {
        if (notificationParams != null) {
            notificationParams = notificationParams;
        }
    }

    @Override
    public void requestAccountDeletion(final BiConsumer<MRGSMyGamesSupportTicket, MRGSError> callback) {
        MRGSLog.function();

        final MRGSUsers users = MRGSUsers.getInstance();
        final String userId = users.getCurrentUserId();
        // A missing current user is reported synchronously on the caller's thread, before any
        // device or network work starts.
        if (m_2.h(userId)) {
            callback.accept(null, new MRGSError(1010, "User wasn't set."));
            return;
        }

        final MRGSDevice device = MRGSDevice.getInstance();
        // The deletion request starts only once the OpenUDID arrives, inside
        // AccountDeletionCallback.
        device.getOpenUDID(new AccountDeletionCallback(this, userId, callback));
    }

    @Override
    public void cancelAccountDeletionRequest(final long ticketId, final Consumer<MRGSError> callback) {
        MRGSLog.function();

        final MRGSUsers users = MRGSUsers.getInstance();
        final String userId = users.getCurrentUserId();
        if (m_2.h(userId)) {
            callback.accept(new MRGSError(1010, "User wasn't set."));
            return;
        }

        // Zero and negative ids are rejected before queuing, so they never enter the ticket map.
        if (ticketId <= 0) {
            callback.accept(new MRGSError(1021, "ticketId cannot be zero or negative."));
            return;
        }

        // Map keys are boxed Long, so lookups must also pass a long; an Integer key would not
        // match. For each ticket id, only the first waiting callback sends the cancel request. The
        // emptied list stays in the map afterwards.
        synchronized (ticketCallbacks) {
            List callbacks = (List) ticketCallbacks.get(ticketId);
            if (callbacks == null) {
                callbacks = new ArrayList();
                ticketCallbacks.put(ticketId, callbacks);
            }
            if (callbacks.isEmpty()) {
                callbacks.add(callback);
                ticketClient.cancelProfileDeletion(ticketId, userId);
            } else {
                callbacks.add(callback);
            }
        }
    }

    @Override
    public void setCustomUserId(final String customUserId) {
        MRGSLog.function();
        // Kept only in memory. Nothing here persists it.
        this.customUserId = customUserId;
    }

    @Override
    public String getCustomUserId() {
        MRGSLog.function();
        return customUserId;
    }
}
