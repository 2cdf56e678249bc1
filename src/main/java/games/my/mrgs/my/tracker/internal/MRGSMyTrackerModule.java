/*
 * Wires the MyTracker SDK into the MRGS lifecycle. initialize resolves MRGSMyTrackerParams,
 * configures and starts MyTracker, then publishes an MRGSMyTrackerImpl into the shared
 * MRGSMyTracker delegate. The event, config and session callbacks afterwards work through that
 * delegate, and several of them check that it holds an MRGSMyTrackerImpl before acting. User ids,
 * forwarded metrics and purchases reach MyTracker through these callbacks, and customUserIdAllowed
 * on MRGSMyTracker decides whether the user id is also written as the custom user id.
 */
package games.my.mrgs.my.tracker.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerConfig;
import com.my.tracker.MyTrackerParams;

import callbacks.OpenUdidCallback;

import app.tornerio.core.AppInfo;

import registry.ComponentRegistry;
import diagnostics.ConfigEvent;
import diagnostics.ModuleListener;
import diagnostics.SessionEvent2;

import app.optional.Optional;

import app.tornerio.ConfigHolder;
import app.tornerio.ConfigManager;
import app.tornerio.MRGSConfig;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.IntentCallbacks;
import games.my.mrgs.internal.Reflection;
import games.my.mrgs.my.tracker.MRGSMyTracker;
import games.my.mrgs.my.tracker.MRGSMyTrackerParams;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

final class MRGSMyTrackerModule extends MRGSLifecycleModule implements
        ConfigHolder.ConfigListener,
        IntentCallbacks,
        ModuleListener {

    /**
     * Null when no settings were found; onConfigChanged and onSessionChanged then do nothing.
     */
    public MRGSMyTrackerParams params;

    public MRGSMyTrackerModule() {}

    @Override
    public final String getName() {
        return MRGSMyTrackerModule.class.getSimpleName();
    }

    @Override
    public final String getVersion() {
        return "6.7.0:" + String.valueOf(11377);
    }

    @Override
    public final boolean initialize(MRGServiceImpl service,
                                 MRGServiceParams mrgServiceParams,
                                 HashMap hashMap,
                                 HashMap jsonObjectHashMap) {
        // Params passed as an object, keyed by their class, take priority over the JSON
        // "MyTracker" section; with neither, params becomes null.
        if (hashMap.containsKey(MRGSMyTrackerParams.class)) {
            params = (MRGSMyTrackerParams) hashMap.get(MRGSMyTrackerParams.class);
        } else {
            JSONObject simpleSettings = (JSONObject) jsonObjectHashMap.get("MyTracker");
            if (simpleSettings == null) {
                params = null;
            } else {
                params = MRGSMyTrackerParams.init(simpleSettings.optString("appId"));
                // Missing JSON keys fall back to debug false, trackingLocationEnabled false and
                // forwardMetrics true, the same defaults as the params fields.
                params.setDebuggable(simpleSettings.optBoolean("debug", false));
                params.setTrackingLocationEnabled(simpleSettings.optBoolean("trackingLocationEnabled", false));
                params.setForwardMetricsEnabled(simpleSettings.optBoolean("forwardMetrics", true));
            }
        }

        // Stored even when null, so the debug info can report the module as disabled.
        ComponentRegistry.get(MRGSMyTrackerDebugInfo.class).params = params;
        if (params == null) {
            // No tracker is created, so the shared delegate gets no MRGSMyTrackerImpl from this
            // call.
            return false;
        }

        MRGSMyTrackerImpl tracker = new MRGSMyTrackerImpl();
        Context context = MRGService.getAppContext();
        tracker.params = params;

        // Lazily created shared config manager.
        ConfigManager configManager = ConfigHolder.instance;
        if (ConfigHolder.instance == null) {
            synchronized (ConfigHolder.class) {
                configManager = ConfigHolder.instance;
                if (configManager == null) {
                    configManager = new ConfigManager();
                    ConfigHolder.instance = configManager;
                }
            }
        }
        // Applies the proxy host from the current config before initTracker; later config changes
        // arrive through onConfigUpdated.
        tracker.applyProxyHost(configManager.getConfig());

        MyTracker.setDebugMode(params.isDebuggable());

        MyTrackerParams trackerParams = MyTracker.getTrackerParams();
        Optional mrgsUserId = MRGSUsers.getInstance().getCurrentUserIdOptional();

        trackerParams.setMrgsAppId(AppInfo.getInstance().getAppId());

        // An MRGS user id already known at start is sent as the MRGS user id, and also as the
        // custom user id unless forceCustomUserId has already run.
        if (mrgsUserId.isPresent()) {
            MRGSLog.d("MRGSMyTracker.init setMrgsUserId: " + (String) mrgsUserId.get());
            trackerParams.setMrgsUserId((String) mrgsUserId.get());

            if (MRGSMyTracker.customUserIdAllowed) {
                MRGSLog.d("MRGSMyTracker.init setCustomUserId: " + (String) mrgsUserId.get());
                trackerParams.setCustomUserId((String) mrgsUserId.get());
            }
        }
        MyTrackerConfig trackerConfig = MyTracker.getTrackerConfig();
        trackerConfig.setDefaultVendorAppPackage();
        trackerConfig.setTrackingLocationEnabled(params.isTrackingLocationEnabled());
        // Purchases are not auto-tracked; they arrive through onStringEvent as explicit purchase
        // events.
        trackerConfig.setAutotrackingPurchaseEnabled(false);

        // The attribution listener is registered before initTracker starts the SDK.
        MyTracker.setAttributionListener(tracker.callbackHelper);
        MyTracker.initTracker(params.getAppId(), (Application) context.getApplicationContext());

        // Marked complete before the listener runs; a listener already set on the tracker is
        // called synchronously here.
        tracker.initComplete = true;
        MRGSMyTracker.MRGSMyTrackerListener listener = tracker.listener;
        if (listener != null) {
            listener.onInitComplete(tracker);
        }

        // The tracker is published on the shared delegate only after this request; until then the
        // callbacks below that check for an MRGSMyTrackerImpl do nothing.
        MRGSDevice.getInstance().getOpenUDID(new OpenUdidCallback(tracker, 3));

        ((MRGSMyTrackerDelegate) MRGSMyTracker.getInstance()).tracker = tracker;
        return true;
    }

    @Override
    public final void onStringEvent(String s, String cur, String price) {
        MRGSMyTracker myTracker = MRGSMyTracker.getInstance();
        // Arguments pass through in order as price, currency and product id to the delegate's
        // trackPurchaseEvent.
        myTracker.trackPurchaseEvent(s, cur, price);
    }

    @Override
    public final void onSingleStringEvent(String objectId) {
        // With no published MRGSMyTrackerImpl the id is dropped. For example, id "42" with the
        // flag still true sets both the MRGS and the custom user id to "42", tracks authorizeUser
        // and flushes; after forceCustomUserId only the MRGS user id is set.
        MRGSMyTracker myTracker = ((MRGSMyTrackerDelegate) MRGSMyTracker.getInstance()).tracker;
        if (myTracker instanceof MRGSMyTrackerImpl) {
            MRGSMyTrackerImpl trackerImpl = (MRGSMyTrackerImpl) myTracker;
            MyTrackerParams trackerParams = MyTracker.getTrackerParams();
            MRGSLog.d("MRGSMyTracker setMrgsUserId: " + objectId);
            trackerParams.setMrgsUserId(objectId);
            if (MRGSMyTracker.customUserIdAllowed) {
                MRGSLog.d("MRGSMyTracker setCustomUserId: " + objectId);
                trackerParams.setCustomUserId(objectId);
                trackerImpl.trackEvent("authorizeUser", null);
                MyTracker.flush();
                MRGSLog.d("MRGSMyTracker trackAuthorizeUser was called");
            }
        }
    }

    @Override
    public final void onIntentEvent(Context context, Intent intent) {
        // Hands the intent to MyTracker's CampaignReceiver, which is created by reflection and
        // called through its onReceive(Context, Intent).
        Reflection.createInstance("com.my.tracker.campaign.CampaignReceiver")
                .callOnReceive(new Class[]{Context.class, Intent.class}, context, intent);
    }

    @Override
    public final void onIntQuadEvent(int i, int i2, int i3, int i4) {
        MRGSMyTrackerDelegate tracker = (MRGSMyTrackerDelegate) MRGSMyTracker.getInstance();
        MRGSMyTracker trackerImpl = tracker.tracker;
        // Metrics are forwarded only when a published tracker's params enable forwarding, which
        // they do by default.
        boolean isForward = false;
        if (trackerImpl instanceof MRGSMyTrackerImpl) {
            MRGSMyTrackerParams trackerParams = ((MRGSMyTrackerImpl) trackerImpl).params;
            isForward = trackerParams != null && trackerParams.isForwardMetricsEnabled();
        }
        if (isForward) {
            Map<String, String> params = new TreeMap<String, String>();
            params.put("value", String.valueOf(i2));
            params.put("level", String.valueOf(i3));
            params.put("objectId", String.valueOf(i4));
            // The event name is the first number as text: (5, 10, 2, 77) tracks event "5" with
            // level=2, objectId=77, value=10, and the TreeMap keeps the keys sorted.
            tracker.trackEvent(((Integer) i).toString(), params);
        }
    }

    @Override
    public final void onMixedEvent(int i, int i2, int i3, String eventName) {
        MRGSMyTrackerDelegate tracker = (MRGSMyTrackerDelegate) MRGSMyTracker.getInstance();
        MRGSMyTracker trackerImpl = tracker.tracker;
        boolean isForward = false;
        if (trackerImpl instanceof MRGSMyTrackerImpl) {
            MRGSMyTrackerParams trackerParams = ((MRGSMyTrackerImpl) trackerImpl).params;
            isForward = trackerParams != null && trackerParams.isForwardMetricsEnabled();
        }
        if (isForward) {
            Map<String, String> params = new TreeMap<String, String>();
            // Here the first number is the value and the string names the event: (10, 2, 77,
            // "quest") tracks "quest" with level=2, objectId=77, value=10.
            params.put("value", String.valueOf(i));
            params.put("level", String.valueOf(i2));
            params.put("objectId", String.valueOf(i3));
            tracker.trackEvent(eventName, params);
        }

    }

    @Override
    public final void onConfigChanged(ConfigEvent configEvent) {
        if (params != null) {
            String appId = params.getAppId();
            // Adds this app id to the outgoing config parameters under mytracker_app_id.
            configEvent.params.put("mytracker_app_id", appId);
        }
    }

    @Override
    public final void onConfigUpdated(MRGSConfig config) {
        MRGSMyTracker tracker = ((MRGSMyTrackerDelegate) MRGSMyTracker.getInstance()).tracker;
        // Re-applies the proxy host each time a new config arrives, once a tracker is published.
        if (tracker instanceof MRGSMyTrackerImpl) {
            ((MRGSMyTrackerImpl) tracker).applyProxyHost(config);
        }
    }

    @Override
    public final void onSessionChanged(SessionEvent2 sessionEvent) {
        if (params != null) {
            MRGSMap events = sessionEvent.results;
            MRGSMyTrackerDebugInfo info = ComponentRegistry.get(MRGSMyTrackerDebugInfo.class);
            // Session results carry the app-id check counters that updateDebugInfo reads.
            info.updateDebugInfo(events);
        }
    }

    /**
     * Runs on every activity pause and asks the delegate to track a manual launch with that
     * activity.
     */
    @Override
    public final void onActivityPaused(Activity activity) {
        ((MRGSMyTrackerDelegate) MRGSMyTracker.getInstance()).trackLaunchManually(activity);
    }
}
