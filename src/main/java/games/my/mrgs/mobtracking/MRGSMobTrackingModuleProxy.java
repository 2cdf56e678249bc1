/*
 * Acts as the mob-tracking lifecycle module and forwards every callback to a delegate that
 * initialize creates by reflection from a class name, so this class has no compile-time reference
 * to the tracker module. Until initialize runs the delegate is null: the event and config
 * callbacks fall through their instanceof checks and do nothing, onActivityPaused checks for null
 * itself, and getName falls back to the MOB_TRACKING module name. Once the delegate is set, each
 * callback reaches it only if it implements the matching interface.
 */
package games.my.mrgs.mobtracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import diagnostics.ConfigEvent;
import diagnostics.ModuleListener;
import diagnostics.SessionEvent2;

import app.tornerio.ConfigHolder;
import app.tornerio.MRGSConfig;

import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.IntentCallbacks;
import games.my.mrgs.internal.Reflection;
import games.my.mrgs.internal.UserIdReceiver;

import java.util.HashMap;

final class MRGSMobTrackingModuleProxy extends MRGSLifecycleModule implements
        ConfigHolder.ConfigListener,
        IntentCallbacks,
        ModuleListener,
        UserIdReceiver {

    /**
     * Null until initialize; it is kept even if its own initialize returns false, so later events
     * still reach it.
     */
    public MRGSLifecycleModule delegate;

    public MRGSMobTrackingModuleProxy() {}

    @Override
    public final void onIntQuadEvent(int eventClass, int placeId, int subPlace, int objectId) {
        if (delegate instanceof IntentCallbacks) {
            ((IntentCallbacks) delegate).onIntQuadEvent(eventClass, placeId, subPlace, objectId);
        }
    }

    @Override
    public final void onSingleStringEvent(String objectId) {
        if (delegate instanceof IntentCallbacks) {
            ((IntentCallbacks) delegate).onSingleStringEvent(objectId);
        }
    }

    /** MRGSUsers.setUserId hands the game's user id to the tracker here. */
    @Override
    public final void setUserId(String userId) {
        // Reuses the single-string path, so the user id reaches the delegate's
        // onSingleStringEvent, which for the reflected tracker module sets it on MyTracker.
        onSingleStringEvent(userId);
    }

    @Override
    public final void onMixedEvent(int placeId, int subPlace, int objectId, String objectStringId) {
        if (delegate instanceof IntentCallbacks) {
            ((IntentCallbacks) delegate).onMixedEvent(placeId, subPlace, objectId, objectStringId);
        }
    }

    @Override
    public final void onStringEvent(String price, String currencyCode, String productId) {
        if (delegate instanceof IntentCallbacks) {
            ((IntentCallbacks) delegate).onStringEvent(price, currencyCode, productId);
        }
    }

    @Override
    public final void onIntentEvent(Context context, Intent intent) {
        if (delegate instanceof IntentCallbacks) {
            ((IntentCallbacks) delegate).onIntentEvent(context, intent);
        }
    }

    @Override
    public final void onConfigChanged(ConfigEvent configEvent) {
        if (delegate instanceof ModuleListener) {
            ((ModuleListener) delegate).onConfigChanged(configEvent);
        }
    }

    @Override
    public final void onConfigUpdated(MRGSConfig config) {
        if (delegate instanceof ConfigHolder.ConfigListener) {
            ((ConfigHolder.ConfigListener) delegate).onConfigUpdated(config);
        }
    }

    @Override
    public final void onSessionChanged(SessionEvent2 sessionEvent) {
        if (delegate instanceof ModuleListener) {
            ((ModuleListener) delegate).onSessionChanged(sessionEvent);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (delegate != null) {
            delegate.onActivityPaused(activity);
        }
    }

    @Override
    public final String getName() {
        // After initialize this is the delegate's own name, which for the tracker module is its
        // simple class name MRGSMyTrackerModule.
        return delegate != null ? delegate.getName() : MRGSModules.MOB_TRACKING.moduleName;
    }

    @Override
    public final String getVersion() {
        // Yields "6.7.0:11377", the same string the tracker module reports.
        return "6.7.0:" + String.valueOf(11377);
    }

    @Override
    public final boolean initialize(MRGServiceImpl service, MRGServiceParams mrgServiceParams, HashMap hashMap, HashMap jsonObjectHashMap) {
        // The class name must match the tracker module's package and class; its target is cast and
        // stored before the delegate's own initialize decides the result.
        delegate = (MRGSLifecycleModule) Reflection.createInstance("games.my.mrgs.my.tracker.internal.MRGSMyTrackerModule").target;
        return delegate.initialize(service, mrgServiceParams, hashMap, jsonObjectHashMap);
    }
}
