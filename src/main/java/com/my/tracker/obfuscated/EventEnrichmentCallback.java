/*
 * Acts as the completion handler for two different lookups, with the same two fields reinterpreted
 * by each callback. On an app set id success it hands the stored pair and the result to
 * AppSetIdLoader. On an open device id result it fills a JSON event with device, user, app and
 * time fields, then passes the event to the consumer.
 */
package com.my.tracker.obfuscated;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

import androidx.compose.foundation.text.m_2;

import app.tornerio.core.AppInfo;
import app.tornerio.core.MrgsUtils;
import app.device.DeviceIds;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.ApplicationInfo2;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.mygames.MyGamesUserStorage;
import games.my.mrgs.utils.optional.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

// Serves two callbacks; the types of the fields depend on which one is invoked.
public final class EventEnrichmentCallback implements OnSuccessListener, MRGSDevice.CallbackOpenUDID {

    /**
     * Holds an AppSetIdLoader for onSuccess or a JSONObject for result. Any other type causes a
     * ClassCastException inside the callback.
     */
    public final Object event;
    public final Object callback;

    public EventEnrichmentCallback(Object event, Object callback) {
        this.event = event;
        this.callback = callback;

    }

    @Override
    public final void onSuccess(Object result) {
        AppSetIdLoader.handleAppSetId((AppSetIdLoader) this.event, (AppSetIdRequest) this.callback, (AppSetIdInfo) result);
    }

    @Override
    public final void result(String openUdid) {
        // The event object is filled in place and handed on, so the JSONObject given to the
        // constructor is itself modified.
        JSONObject json = (JSONObject) this.event;
        Consumer consumer = (Consumer) this.callback;
        try {
            // With org.json, put with a null value removes the key, so any id that comes back null
            // is left out of the event rather than written as null.
            json.put("deviceId", openUdid);

            json.put("sessionId", ((ApplicationInfo2) AppInfo.getInstance()).deviceToken);

            json.put("userId", MRGSUsers.getInstance().getCurrentUserId());

            json.put("mygamesUserId", MyGamesUserStorage.loadUserId());

            json.put("idfa", DeviceIds.getAdvertisingId());

            json.put("idfv", DeviceIds.getInstanceId());

            json.put("country", MRGSDevice.getInstance().getCountry());

            json.put("language", MRGSDevice.getInstance().getLanguage());

            json.put("appVersion", AppInfo.getInstance().getAppVersion());

            json.put("appBuild", AppInfo.getInstance().getAppBuild());

            json.put("eventTime", MrgsUtils.currentUnixTime());

            json.put("systemVersion", MRGSDevice.getInstance().getSystemVersion());

            json.put("mrgsSDKVersion", "6.7.0:11377");

            String deviceId = ((MRGServiceImpl) MRGService.getInstance()).getDeviceId();
            if (m_2.i(deviceId)) {
                json.put("appsflyerId", deviceId);

            }
            // The consumer is reached only if every put succeeded.
            consumer.accept(json);
        } catch (JSONException e) {
            // On failure the event is left partly filled and the consumer is never called, so the
            // event goes no further.
            StringBuilder m = new StringBuilder("MRGSTracker#enrich event failed, cause: ");
            m.append(e);
            MRGSLog.error(m.toString());

        }
    }
}
