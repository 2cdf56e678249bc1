/*
 * Completes a metric event once the device id arrives. It copies the event, adds user, device and
 * app identifiers, stamps a time, and passes the new event to the stored Consumer.
 */
package metrics;

import androidx.compose.foundation.text.m_2;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.utils.optional.Consumer;

import app.device.DeviceIds;
import app.tornerio.core.AppInfo;

public final class DeviceIdCallback implements MRGSDevice.CallbackOpenUDID {

    // region Properties
    public final MetricEvent event;
    public final Consumer callback;
    // endregion

    // region Constructor
    public DeviceIdCallback(MetricEvent event, Consumer callback){
        this.event = event;
        this.callback = callback;
    }
    // endregion

    // region CallbackOpenUDID
    @Override
    public final void result(final String deviceId) {
        final MetricEvent event = this.event;
        // Throws NullPointerException here if event is null, before any field is copied.
        event.getClass();

        final MetricEvent.Builder builder = new MetricEvent.Builder(event);
        // Builder.put takes the value first and ignores nulls, so a missing identifier leaves its
        // key absent or as copied from the original event.
        builder.put(deviceId, "deviceId");
        builder.put(MRGSUsers.getInstance().getCurrentUserId(), "userId");
        builder.put(games.my.mrgs.internal.mygames.MyGamesUserStorage.loadUserId(), "mygamesUserId");
        builder.put(DeviceIds.getAdvertisingId(), "idfa");
        builder.put(DeviceIds.getInstanceId(), "idfv");
        builder.put(MRGSDevice.getInstance().getCountry(), "country");
        builder.put(MRGSDevice.getInstance().getLanguage(), "language");
        builder.put(AppInfo.getInstance().getVersionName(), "appVersion");
        builder.put(AppInfo.getInstance().getBuild(), "appBuild");

        final String appsflyerId = ((MRGServiceImpl) MRGService.getInstance()).getDeviceId();
        // This id is added only when m_2.i accepts it.
        if (m_2.i(appsflyerId)) {
            builder.put(appsflyerId, "appsflyerId");
        }

        // build overwrites eventTime, so the stamp is the moment the device id came back.
        final MetricEvent event2 = builder.build();
        callback.accept(event2);
    }
    // endregion
}
