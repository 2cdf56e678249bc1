/*
 * Keeps the current MRGSConfig in memory and reads it lazily from configLock on the first
 * getConfig. setConfig stores a new config, writes it encrypted to a file under configLock, and
 * notifies listeners. sendConfigRequest builds a POST carrying the mobTrackingEnabled flag and
 * queues it in TransferManager's sending buffer. Results come back through onError, which parses
 * the "response" map into a new MRGSConfig and passes it to setConfig. Every failure path there is
 * routed to onResponse, which only logs.
 */
package app.tornerio;

import android.util.Base64;

import androidx.compose.animation.core.RemoteConfigFile;

import app.tornerio.core.MrgsUtils;

import storage.FileUtils;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.api.MediaType;
import games.my.mrgs.internal.api.Method;
import games.my.mrgs.internal.TransferManager;
import games.my.mrgs.utils.MRGSJson;

import java.util.ArrayList;

import http.ApiCache;
import http.HttpRequests;
import http.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigManager extends ConfigHolder implements MRGSTransferManager.TransferResultListener {
    public MRGSConfig config = null;

    public final RemoteConfigFile     configLock = new RemoteConfigFile();
    public final ArrayList<ConfigListener> listeners  = new ArrayList<>();

    /**
     * Sent in the request body as 1 when true and 0 when false.
     */
    public boolean mobTrackingEnabled = false;


    /**
     * Lazy load: the first call with no config asks configLock.read() under the instance lock. If
     * that returns null, later calls try again.
     */
    public final MRGSConfig getConfig() {
        if (config == null) {
            synchronized (this) {
                // The second check inside the lock lets only one of several racing threads call
                // configLock.read().
                if (config == null) {
                    config = configLock.read();
                }
            }
        }

        return config;
    }


    public final void persistConfig() {
        if (config != null) {
            // The config JSON is encrypted with MrgsUtils.encryptAesSafe, Base64-encoded, and
            // written to mrgs.remote_config.ini under the files path. Holding configLock
            // serializes concurrent writes of the file.
            synchronized (configLock) {
                // Write remote config to file
                final byte[] encoded =
                        Base64.encodeToString(MrgsUtils.encryptAesSafe(config.originalJson.getBytes(),
                                com.google.gson.internal.b_2.b(com.google.gson.internal.b_2.c).getBytes()), Base64.DEFAULT)
                                .getBytes();

                FileUtils.writeBytes(FileUtils.getFilesPath() + "mrgs.remote_config.ini", encoded);
            }
        }
    }


    public final void setConfig(final MRGSConfig config) {
        synchronized (this) {
            this.config = config;

            // With a null config, persistConfig writes nothing and no listener is called, so the
            // file on disk is left as it was.
            persistConfig();

            if (this.config != null) {
                // Listeners are iterated over a copy, so one can add or remove listeners during
                // its callback without a ConcurrentModificationException. They run while the
                // instance lock is held.
                for (final ConfigListener listener : new ArrayList<>(listeners)) {
                    listener.onConfigUpdated(this.config);
                }
            }
        }
    }


    public final void sendConfigRequest() {
        final ApiCache api = TransferManager.apiCache;
        final boolean isEnabled = mobTrackingEnabled;
        // Any exception here, including a null apiCache or a null appId in replace, is only
        // logged, and nothing is queued.
        try {
            final JSONObject body = new JSONObject();
            body.put("mobTrackingEnabled", isEnabled ? 1 : 0);

            final HttpRequests.Builder builder = new HttpRequests.Builder();
            builder.url("https://mrgs-api.my.games/api/{app_id}/config".replace("{app_id}", api.appId));
            final RequestBody requestBody = HttpRequests.BodyFactory.create(MediaType.APPLICATION_JSON, body.toString());
            builder.method(Method.POST, requestBody);
            final HttpRequests request = builder.build();

            // Queue the request for sending
            final ArrayList sendingBuffer = TransferManager.sendingBuffer;
            // The add and the size read happen under the buffer's own monitor, so the logged count
            // includes this request.
            synchronized (sendingBuffer) {
                sendingBuffer.add(request);
                MRGSLog.d("addToSendingBufferReadyObject: " + sendingBuffer.size());
            }
        } catch (final Exception ex) {
            MRGSLog.error("MRGServiceApi#config, exception: " + ex);
        }
    }


    @Override
    public final void onResponse(final MRGSMap request, final String message, final MRGSMap response) {
        // Only logs. The paths in onError pass their failure reason as message.
        MRGSLog.vp("c update config, failed: " + message);
    }


    @Override
    public final void onError(final MRGSMap request, final String result) {
        final MRGSMap response = MRGSJson.mapWithString(result);
        // An unparsable result, or one without an action value, is dropped silently.
        if (response == null || response.valueForKey("action") == null) {
            return;
        }

        // A missing response key and an empty response map are both reported as "response is
        // null".
        if (!response.containsKey("response")) {
            onResponse(null, "response is null", request);
            return;
        }

        final MRGSMap config = (MRGSMap) response.get("response");
        if (config == null || config.isEmpty()) {
            onResponse(null, "response is null", request);
            return;
        }

        try {
            // Parse config
            final MRGSConfig mrgsConfig = new MRGSConfig(new JSONObject(config.asJsonString()));

            // Set config
            setConfig(mrgsConfig);

            MRGSLog.vp("c update config, successful: " + mrgsConfig.originalJson);

        } catch (final JSONException ex) {
            // On a parse failure, the current config is left unchanged.
            onResponse(null, ex.getMessage(), request);
        }
    }
}
