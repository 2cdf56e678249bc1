package app.billing;

import games.my.mrgs.MRGSLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storage.FileUtils;

/**
 * Purchases the server has already confirmed (transaction and user, with the time of the
 * confirmation), kept in a file of the SDK folder. A purchase met again within
 * {@link #RECORD_LIFETIME} seconds is delivered without another server check. Callers hold the
 * store's lock around each use.
 */
public final class TransactionStore {
    /** How long (seconds) a confirmation stands. */
    public static final long RECORD_LIFETIME = TimeUnit.DAYS.toSeconds(1);
    public static final String FILE_NAME = "mrgs_transactions.json";

    public final List<TransactionKey> records = new ArrayList<>();
    /** The same list as {@link #records}. */
    public final List<TransactionKey> transactions = records;

    /** Reads the saved confirmations into {@link #records}. */
    public void load() {
        byte[] data = FileUtils.readBytes(FileUtils.getStorageDir() + FILE_NAME);
        if (data == null || data.length == 0) {
            return;
        }
        try {
            JSONArray array = new JSONArray(new String(data, StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                records.add(new TransactionKey(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            MRGSLog.error("TransactionStore#load: " + e);
        }
    }

    public static void save(Collection<TransactionKey> transactions) {
        JSONArray array = new JSONArray();
        try {
            for (TransactionKey key : transactions) {
                array.put(new JSONObject()
                        .put("transaction", key.transactionId)
                        .put("userId", key.userId)
                        .put("transactionTime", key.timestamp));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        FileUtils.writeBytes(FileUtils.getStorageDir() + FILE_NAME, array.toString().getBytes(StandardCharsets.UTF_8));
    }
}
