/*
 * Holds the cached push token and the wrappers that stand between incoming notification events and
 * the delegates or listeners an app registers. While no delegate is set, each wrapper queues the
 * event. The two notification wrappers also persist their whole queue through save, which
 * serializes the list, encrypts it with MrgsUtils and writes it to a file in the store directory.
 * A wrapper's constructor loads that file and deletes it, and setting a non-null delegate replays
 * the queue in arrival order and then clears it. The permission wrapper keeps only the latest
 * result, in memory.
 */
package games.my.mrgs.notifications;

import android.util.Log;

import androidx.compose.foundation.text.m_2;
import androidx.compose.ui.graphics.colorspace.SynchronizedLists;

import com.google.gson.internal.b_2;

import app.tornerio.core.MrgsUtils;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSMetrics;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.Module;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import storage.FileUtils;
import payload.NotificationPayloadModule;

public final class MRGSPushNotificationHandler {

    // cached push token
    public static String token = "";
    /**
     * Built when the class initializes, so its constructor restores any clicks or receipts saved
     * in an earlier run before any delegate can be set.
     */
    public static final MRGSPushNotificationDelegateWrappter delegateWrapper =
            new MRGSPushNotificationDelegateWrappter("Push");

    public static MRGSPushNotificationDelegate getDelegate() {
        return delegateWrapper;
    }


    /**
     * Passing a delegate replays queued events into it; passing null makes later events queue
     * again.
     */
    public static void setDelegate(MRGSPushNotificationDelegate delegate) {
        delegateWrapper.setDelegateEx(delegate);
    }

    /**
     * Reads the token lazily. When the m_2.h check on the cached value holds, token.dat in the
     * token directory is decrypted and decoded with the platform default charset. A missing file
     * or a null decryption result sets the cache to the empty string.
     */
    public static String getToken() {
        if (m_2.h(token)) {
            final byte[] encToken = FileUtils.readBytes(FileUtils.getTokenDir() + "token.dat");
            if (encToken != null) {
                final byte[] bytes = MrgsUtils.decryptAesSafe(encToken, b_2.b(b_2.d).getBytes(), true);
                token = bytes != null ? new String(bytes, Charset.defaultCharset()) : "";
            } else {
                token = "";
            }
        }
        return token;
    }

    public static final class MRGSPushNotificationGroupDelegateWrapper implements MRGSPushNotificationGroupDelegate {

        /**
         * Group clicks that arrived while no delegate was set, in arrival order.
         */
        public final LinkedList<PendingNotification> pendingNotifications = new LinkedList<>();
        public final String storeName = "LocalpendingGroupNotifications.buf";
        public MRGSPushNotificationGroupDelegate delegate;

        /**
         * Loads what an earlier run saved and deletes the file at once. The pending list then
         * lives only in memory until the next queued click rewrites the file with the whole list.
         */
        public MRGSPushNotificationGroupDelegateWrapper() {
            List<PendingNotification> list = load(storeName);
            if (list != null) {
                pendingNotifications.addAll(list);
            }
            clearStore(storeName);
        }

        public void setDelegate2(MRGSPushNotificationGroupDelegate delegate) {
            MRGSLog.d("MRGSPushNotificationGroupDelegateWrapper setDelegate " + delegate);
            this.delegate = delegate;
            if (delegate != null && !pendingNotifications.isEmpty()) {
                MRGSLog.d(String.format("MRGSPushNotificationGroupDelegateWrapper setDelegate has %d pending notifications. Sending to delegate "
                        , pendingNotifications.size()));
                // Replays clicks in the order they were queued. The list and file are cleared only
                // after every call returns, so an exception thrown by the delegate leaves them in
                // place.
                for (PendingNotification notify : pendingNotifications) {
                    delegate.clickOnNotificationGroup(notify._groupId, notify._notificationIds, notify._developerPayload, notify._isLocal);
                }
                pendingNotifications.clear();
                clearStore(storeName);
            }
        }

        @Override
        public void clickOnNotificationGroup(int groupId, List<Integer> notificationIds, List<MRGSMap> developerPayload, boolean local) {
            // With no delegate, the click is queued and the whole list is saved again, so the file
            // holds every pending click.
            if (delegate == null) {
                MRGSLog.d("MRGSPushNotificationGroupDelegateWrapper clickOnNotificationGroup store pending notification");
                pendingNotifications.add(new PendingNotification(groupId, notificationIds, developerPayload, local));
                save(storeName, pendingNotifications);
            }
            if (delegate != null) {
                MRGSLog.d("MRGSPushNotificationGroupDelegateWrapper clickOnNotificationGroup to extended delegate");
                delegate.clickOnNotificationGroup(groupId, notificationIds, developerPayload, local);
            }
        }

        /**
         * Stored through Java serialization with no declared serialVersionUID. Changing its fields
         * changes the computed UID, so files written before the change fail to load. load then
         * logs the error and returns null, and the queue starts empty; PendingNotify below behaves
         * the same way.
         */
        public static class PendingNotification implements Serializable {
            final int _groupId;
            final List<Integer> _notificationIds;
            final boolean _isLocal;
            final List<MRGSMap> _developerPayload;

            public PendingNotification(int groupId, List<Integer> notificationIds, List<MRGSMap> developerPayload, boolean local) {
                _groupId = groupId;
                _notificationIds = notificationIds;
                _isLocal = local;
                _developerPayload = developerPayload;
            }
        }

    }

    public static final class MRGSPushNotificationDelegateWrappter implements MRGSPushNotificationDelegate {

        public final List<PendingNotify> pendingNotifications = SynchronizedLists.newList();
        public MRGSPushNotificationDelegate delegate;
        public final String storeName;

        /**
         * Passes the payload to each registered module that is a NotificationPayloadModule, in the
         * dispatcher's list order. It requires the MRGService singleton to be an MRGServiceImpl
         * whose dispatcher.modules is an ArrayList; otherwise the casts throw ClassCastException.
         */
        public static void dispatchToListeners(final MRGSMap payload) {
            MRGService service = MRGService.getInstance();

            List<Module> modules = (ArrayList<Module>) ((MRGServiceImpl) service).dispatcher.modules;
            for (int i = 0; i < modules.size(); i++) {
                Module module = modules.get(i);
                if (module instanceof NotificationPayloadModule) {
                    ((NotificationPayloadModule) module).handlePayload(payload);
                }
            }
        }

        public MRGSPushNotificationDelegateWrappter(String storeName) {
            // With the "Push" name used above, the file is "PushpendingNotifications.buf".
            this.storeName = storeName + "pendingNotifications.buf";
            List<PendingNotify> list = load(this.storeName);
            if (list != null) {
                pendingNotifications.addAll(list);
                MRGSLog.d("PushNotifications addAll size: " + pendingNotifications.size());
            }
            clearStore(this.storeName);
        }

        public static class PendingNotify implements Serializable {
            /**
             * Records which delegate callback to replay, so one queue keeps clicks and receipts
             * interleaved in the order they arrived.
             */
            public enum METHOD {
                CLICK_NOTIFICATION,
                RECEIVED_NOTIFICATION
            }

            final int _idNotify;
            final String _title;
            final String _msg;
            final boolean _isLocal;
            final PendingNotify.METHOD _method;
            final MRGSMap _developerPayload;

            public PendingNotify(int idNotify, String title, String msg, MRGSMap developerPayload,
                                 boolean isLocal, METHOD method) {
                _idNotify = idNotify;
                _title = title;
                _msg = msg;
                _isLocal = isLocal;
                _method = method;
                _developerPayload = developerPayload;
            }
        }

        public void setDelegateEx(MRGSPushNotificationDelegate delegate) {
            MRGSLog.d("PushNotifications setDelegateEx " + delegate);
            this.delegate = delegate;
            // A null delegate only detaches; the queue is kept for the next non-null delegate.
            if (delegate != null && !pendingNotifications.isEmpty()) {
                MRGSLog.d(String.format("PushNotifications setDelegateEx has %d pending notifications. Sending to delegate ", pendingNotifications.size()));
                for (PendingNotify notify : pendingNotifications) {
                    switch (notify._method) {
                        case CLICK_NOTIFICATION:
                            MRGSLog.d("PushNotifications ex notify click");
                            delegate.clickOnNotification(notify._idNotify, notify._title,
                                    notify._msg, notify._developerPayload, notify._isLocal);
                            // Payload modules already had this click's payload when it came in.
                            break;
                        case RECEIVED_NOTIFICATION:
                            MRGSLog.d("PushNotifications ex notify receive");
                            delegate.receivedNotification(notify._idNotify, notify._title,
                                    notify._msg, notify._developerPayload, notify._isLocal);
                            break;
                    }
                }
                // Cleared only after the loop, so an exception from the delegate keeps the queue
                // and its file for a later replay.
                pendingNotifications.clear();
                MRGSPushNotificationHandler.clearStore(storeName);
            }
        }

        @Override
        public void clickOnNotification(int id, String title, String message, MRGSMap developerPayload,
                                        boolean local) {
            // The metric is recorded for every click, whether it is delivered now or queued.
            MRGSMetrics.addMetric(-7, 1, 0, id);

            if (delegate == null) {
                MRGSLog.d("PushNotifications clickOnNotificationGroup store");
                final PendingNotify pn = new PendingNotify(id, title, message,
                        developerPayload,
                        local, PendingNotify.METHOD.CLICK_NOTIFICATION);
                pendingNotifications.add(pn);
                save(storeName, pendingNotifications);
            }
            if (delegate != null) {
                MRGSLog.d("PushNotifications clickOnNotificationGroup to extended delegate");
                delegate.clickOnNotification(id, title, message, developerPayload, local);
            }
            // Runs whether or not a delegate is set, so payload modules see each click once, when
            // it arrives, and a null payload is passed on as is.
            dispatchToListeners(developerPayload);
        }

        @Override
        public void receivedNotification(int id, String title, String message, MRGSMap developerPayload,
                                         boolean local) {
            // Queues and persists the same way clickOnNotification does, but records no metric and
            // does not dispatch the payload to modules.
            if (delegate == null) {
                MRGSLog.d("PushNotifications receivedNotification store");
                final PendingNotify pn = new PendingNotify(id, title,
                        message, developerPayload, local, PendingNotify.METHOD.RECEIVED_NOTIFICATION);
                pendingNotifications.add(pn);
                save(storeName, pendingNotifications);
            }
            if (delegate != null) {
                MRGSLog.d("PushNotifications receivedNotification to extended delegate");
                delegate.receivedNotification(id, title, message, developerPayload, local);
            }
        }

    }

    public static final class MRGSPushNotificationPermissionWrapper implements MRGSNotificationPermissionListener {
        /**
         * null means no result is waiting. A non-null value is a result that arrived before any
         * listener was set. A second early result overwrites the first, so only the latest is
         * delivered.
         */
        public Boolean pendingGrant;
        public MRGSNotificationPermissionListener listener;

        public void setListener(final MRGSNotificationPermissionListener listener) {
            MRGSLog.d("PushNotificationCenterAuthorization set listener: " + listener);
            this.listener = listener;
            if (listener == null) {
                return;
            }
            // Delivered once and then reset, so replacing the listener later does not deliver the
            // old result again.
            if (pendingGrant != null) {
                listener.onGrandNotificationsResult(pendingGrant);
                pendingGrant = null;
            }
        }

        @Override
        public void onGrandNotificationsResult(boolean isGranted) {
            if (listener == null) {
                pendingGrant = isGranted;
            } else {
                listener.onGrandNotificationsResult(isGranted);
            }
        }
    }

    /**
     * Serializes the whole list as one object, AES-encrypts it through MrgsUtils and overwrites
     * the store file. If serialization throws an IOException, such as NotSerializableException for
     * an element, nothing is written and the previous file stays.
     */
    public static void save(String storeName, List list) {
        MRGSLog.d("PushNotifications save size: " + list.size());
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            new ObjectOutputStream(out).writeObject(list);
            final byte[] data = MrgsUtils.encryptAesSafe(out.toByteArray(),
                    b_2.b(b_2.b).getBytes());
            FileUtils.writeBytes(FileUtils.getStoreDir() + storeName, data);
        } catch (IOException e) {
            MRGSLog.error(e);
        }
    }

    /**
     * Reverses save by reading, decrypting and deserializing the file. A missing file, a null
     * decryption result or any exception during deserialization yields null, which both wrapper
     * constructors treat as nothing pending.
     */
    public static List load(String storeName) {
        MRGSLog.d("PushNotifications load: " + storeName);
        List list = null;
        final byte[] data = FileUtils.readBytes(FileUtils.getStoreDir() + storeName);
        if (data != null) {
            final byte[] decryptedData = MrgsUtils.decryptAesSafe(data,
                    b_2.b(b_2.b).getBytes(), true);
            if (decryptedData != null) {
                try {
                    final ByteArrayInputStream in = new ByteArrayInputStream(decryptedData);
                    list = (List) new ObjectInputStream(in).readObject();
                } catch (Exception e) {
                    Log.e("MRGService", e.getMessage(), e);
                }
            }
        }
        return list;
    }

    /**
     * Removes the store file when it exists; a missing file is not treated as an error.
     */
    public static void clearStore(String storeName) {
        MRGSLog.d("PushNotifications reset store");
        String fileName = FileUtils.getStoreDir() + storeName;
        if (new File(fileName).exists()) {
            new File(fileName).delete();
        }
    }

    public interface MRGSPushNotificationGroupDelegate {
        /**
         * Called when the user has tapped a grouped notification.
         *
         * @param groupID             - push notification group id.
         * @param notificationsIds    - ids of the push notifications with this group id.
         * @param developerPayload    - developer payloads of the push notifications.
         * @param isLocalNotification - true if the notification is local, otherwise false.
         */

        void clickOnNotificationGroup(int groupID, List<Integer> notificationsIds,
                                      List<MRGSMap> developerPayload, boolean isLocalNotification);
    }

    public interface PushNotificationMarker {
        boolean shouldShowNotification(MRGSPushNotification pushNotification, boolean showNotification);
    }

    public interface MRGSPushNotificationDelegate {

        /**
         * Called when the user has clicked on a notification.
         *
         * @param pushId              - push notification identifier.
         * @param title               - push notification title.
         * @param message             - push notification message body.
         * @param developerPayload    - additional fields of push notification (optional).
         * @param isLocalNotification - true if the notification is local, otherwise false.
         */
        void clickOnNotification(int pushId, String title, String message, MRGSMap developerPayload,
                                 boolean isLocalNotification);

        /**
         * Called when a notification has been received.
         *
         * @param pushId              - push notification identifier.
         * @param title               - push notification title.
         * @param message             - push notification message body.
         * @param developerPayload    - additional fields of push notification (optional).
         * @param isLocalNotification - true if the notification is local, otherwise false.
         */
        void receivedNotification(int pushId, String title, String message,
                                  MRGSMap developerPayload, boolean isLocalNotification);

    }
}
