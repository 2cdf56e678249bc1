/*
 * Keeps, per notification group number, the message texts, message ids and extra payloads of
 * grouped pushes. They are persisted as three encrypted serialized files under a prefix taken from
 * the first context. A lazily created singleton loads the files once, and addMessage and
 * removeGroup change the three parallel Hashtables and then rewrite all three files. Each list is
 * ordered newest first, so index i in the messages, ids and payloads lists of one group describes
 * the same push.
 */
package games.my.mrgs.notifications.internal;

import android.content.Context;
import android.util.Log;

import app.tornerio.core.MrgsUtils;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import storage.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public final class PushNotificationGrouping {

    public static PushNotificationGrouping instance;
    public final Hashtable groupMessages = new Hashtable();
    public final Hashtable groupIds = new Hashtable();
    public final Hashtable groupPayloads = new Hashtable();
    public String filePathPrefix = null;

    /**
     * Synchronized so that only one instance is built; later calls ignore their context and keep
     * the file prefix of the first call.
     */
    public static synchronized PushNotificationGrouping getInstance(Context context) {
        if (instance == null) {
            MRGSLog.d("MRGSPushNotificationGrouping instance has been created");

            instance = new PushNotificationGrouping();
            instance.filePathPrefix = FileUtils.getFilePathPrefix(context);
            instance.load();
        }

        return instance;
    }

    /**
     * Returns null when the file cannot be read, decryption yields null, or deserialization
     * throws; callers treat null as no stored data.
     */
    public static Map loadMap(String fileName) {
        Map res = null;
        byte[] res_enc = FileUtils.readBytes(fileName);
        if (res_enc != null) {
            // The key bytes come from b_2.b and match the ones saveMap uses, so files written
            // there can be read back here.
            byte[] key = com.google.gson.internal.b_2.b(com.google.gson.internal.b_2.b).getBytes();
            byte[] res_dec = MrgsUtils.decryptAesSafe(res_enc, key, true);

            boolean hasError = true;
            if (res_dec != null) {
                ByteArrayInputStream inputStream = new ByteArrayInputStream(res_dec);

                ObjectInputStream ois;
                try {
                    ois = new ObjectInputStream(inputStream);
                    res = (Map) ois.readObject();
                    ois.close();
                    hasError = false;
                } catch (Throwable e) {
                    Log.e("MRGService", e.getMessage(), e);
                }
            }

            if (hasError) {
                res = null;
            }
        }

        return res;
    }

    /**
     * Serializes the table with Java serialization, encrypts it and overwrites the file. If the
     * stream cannot be opened or a write fails, whatever bytes were produced, possibly none, are
     * still encrypted and written.
     */
    public static void saveMap(String fileName, Hashtable data) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(outputStream);
        } catch (IOException e) {
            Log.e("MRGService", e.getMessage(), e);
        }

        if (oos != null) {
            try {
                oos.writeObject(data);
                oos.close();
            } catch (IOException e) {
                Log.e("MRGService", e.getMessage(), e);
            }
        }

        byte[] res_dec = outputStream.toByteArray();
        byte[] key = com.google.gson.internal.b_2.b(com.google.gson.internal.b_2.b).getBytes();
        byte[] enc = MrgsUtils.encryptAesSafe(res_dec, key);

        FileUtils.writeBytes(fileName, enc);
    }

    public void addMessage(int group, int groupRid, MRGSMap extraParams, String msg) {
        // Group 0 is skipped here and in removeGroup, so it never has stored entries.
        if (group == 0) {
            return;
        }

        MRGSLog.d(String.format("MRGSPushNotificationGrouping add message: { group: %d, id: %d, msg: %s }", group, groupRid, msg));

        Hashtable ht = groupMessages;
        if (!ht.containsKey(group)) {
            ht.put(group, new ArrayList());
        }
        List list = (List) ht.get(group);
        // Inserting at index 0 in all three lists keeps them aligned and newest first; for
        // example, adding id 7 and then id 9 to group 4 leaves ids [9, 7].
        list.add(0, msg);

        ht = groupIds;
        if (!ht.containsKey(group)) {
            ht.put(group, new ArrayList());
        }
        list = (List) ht.get(group);
        list.add(0, groupRid);

        ht = groupPayloads;
        if (!ht.containsKey(group)) {
            ht.put(group, new ArrayList());
        }
        list = (List) ht.get(group);
        list.add(0, extraParams);

        // Every addition rewrites all three files, not just the changed group.
        save();
    }

    public List<String> getMessages(int group) {
        Hashtable ht = groupMessages;
        // For an existing group the stored list is returned live, while a missing group gets a
        // fresh empty list that is not added to the table.
        List<String> list = ht.containsKey(group) ? (List) ht.get(group) : new ArrayList();
        return list;
    }

    public void load() {
        Hashtable ht;

        // Each table is cleared before loading, and a file that fails to load leaves only its own
        // table empty.
        Map data = loadMap(filePathPrefix + "push_groups_msgs.dat");
        ht = groupMessages;
        ht.clear();
        if (data != null) {
            ht.putAll(data);
        }

        data = loadMap(filePathPrefix + "push_groups_ids.dat");
        ht = groupIds;
        ht.clear();
        if (data != null) {
            ht.putAll(data);
        }

        data = loadMap(filePathPrefix + "push_group_payloads.dat");
        ht = groupPayloads;
        ht.clear();
        if (data != null) {
            ht.putAll(data);
        }
    }

    public void removeGroup(int group) {
        if (group == 0) {
            return;
        }

        MRGSLog.d("MRGSPushNotificationGrouping remove group " + group);

        groupMessages.remove(group);
        groupIds.remove(group);
        groupPayloads.remove(group);

        save();
    }

    public void save() {
        saveMap(filePathPrefix + "push_groups_msgs.dat", groupMessages);
        saveMap(filePathPrefix + "push_groups_ids.dat", groupIds);
        saveMap(filePathPrefix + "push_group_payloads.dat", groupPayloads);
    }
}
