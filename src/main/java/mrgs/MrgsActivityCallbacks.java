/*
 * Forwards activity start and stop callbacks to the service listener held in a shared
 * DeferredListener. A start that arrives while no listener is set is kept in the holder's
 * pendingActivity, and DeferredListener.attachListener replays it later. Each stop decrements the
 * service's counter. When the counter reaches zero the app is treated as closing: session totals
 * are added up and saved, an applicationExit report is sent, transfer state is flushed, and
 * lifecycle modules are notified.
 */
package mrgs;

import android.app.Activity;
import android.util.Log;

import app.tornerio.core.AppInfo;
import app.tornerio.core.MrgsUtils;

import registry.ComponentRegistry;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.ServiceActivityStartListener;
import games.my.mrgs.internal.MRGSDeviceImpl;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.TransferManager;
import games.my.mrgs.internal.BufferSaveTask;
import games.my.mrgs.internal.ApplicationInfo2;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.Module;
import games.my.mrgs.internal.TransferFlushTask;

import java.util.ArrayList;
import java.util.List;

import executor.BackgroundExecutor;

public final class MrgsActivityCallbacks extends ActivityLifecycleAdapter {

    /**
     * Read on each callback. Its listener may still be null, and in that case this class writes
     * pendingActivity for a later replay.
     */
    public final DeferredListener holder;

    public MrgsActivityCallbacks(final DeferredListener holder) {
        this.holder = holder;
    }

    /** {@inheritDoc} */
    @Override
    public void onActivityStarted(final Activity activity) {
        final var listener = this.holder.listener;
        if (listener != null) {
            Log.v("c", "onActivityStarted with activity: " + activity);
            ((ServiceActivityStartListener) listener).onStart(activity);
        } else {
            Log.v("c", "onActivityStarted and the listener is null, activity: " + activity);
            // Only the latest start without a listener is kept; an earlier pending activity is
            // overwritten.
            this.holder.pendingActivity = activity;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onActivityStopped(final Activity activity) {
        final var listener = this.holder.listener;
        if (listener != null) {
            Log.v("c", "onActivityStopped with activity: " + activity);
            final MRGServiceImpl service = ((ServiceActivityStartListener) listener).service;
            // Set on every stop, not only when the counter reaches zero.
            ComponentRegistry.getInstance().stopped = true;
            MRGSLog.d("MRGService.onStop() called for: ".concat(activity.getClass().getName()));
            ((List) service.activityStack.a).remove(activity);
            for (Module module : (ArrayList<Module>) service.dispatcher.modules) {
                if (module instanceof MRGSLifecycleModule) {
                    ((MRGSLifecycleModule) module).onStop();
                }
            }
            // The closing branch runs only when this decrement lands exactly on zero. A value of 1
            // before this line leads to it, but a value of 2 does not.
            service.unusedCounter--;
            MRGSLog.d("MRGService.onStop() activitiesCount: " + service.unusedCounter);
            if (service.unusedCounter == 0) {
                MRGSLog.d("App is closing");
                final MRGSDeviceImpl device = (MRGSDeviceImpl) MRGSDevice.getInstance();
                device.p = null;
                device.getHwMemoryUse();
                final ApplicationInfo2 appInfo = (ApplicationInfo2) AppInfo.getInstance();
                final int now = MrgsUtils.now();
                // The session length is now minus the start time. For example, a start of 1000 and
                // a now of 1600 give 600, so a stored allSessionKey of 5000 becomes 5600.
                final int session = now - appInfo.currentStartTime;
                appInfo.lastActiveTime = now;
                appInfo.allSessionTime = MrgsUtils.getInt("allSessionKey") + session;
                final int todaySession = MrgsUtils.getInt("todaySessionKey") + session;
                // Both totals are written back so that the next closing adds to them. putInt takes
                // the value first and the key second.
                MrgsUtils.putInt(appInfo.allSessionTime, "allSessionKey");
                MrgsUtils.putInt(todaySession, "todaySessionKey");
                final MRGSMap request = new MRGSMap();
                // The request map carries the action under GET and the session figures under POST.
                request.put("GET", new MRGSMap("action", "applicationExit"));
                final MRGSMap body = new MRGSMap();
                body.addObject("session", session);
                body.addObject("allSession", appInfo.allSessionTime);
                body.addObject("todaySession", todaySession);
                body.addObject("application", appInfo.buildAppInfoMap());
                request.put("POST", body);
                MRGSTransferManager.send(request);
                // These steps come after the exit request is handed to send. The drained metrics
                // are sent only when the map is non-empty.
                MRGSTransferManager.paused = true;
                MRGSTransferManager.lastSendTime = MrgsUtils.now();
                final MRGSMap pending = MRGSTransferManager.drainMetrics();
                if (pending.size() > 0) {
                    MRGSTransferManager.sendWithDeviceId(pending);
                }
                BackgroundExecutor.execute(new TransferFlushTask());
                TransferManager.ready = true;
                TransferManager.lastUpdate = MrgsUtils.now();
                TransferManager.eventTracker.flushEvents();
                TransferManager.tracker.flushPending();
                // The BufferSaveTask is queued only when MRGService reports it is initialized.
                if (MRGService.getInstance().isInitialized()) {
                    BackgroundExecutor.execute(new BufferSaveTask());
                }
                // Resets the offset to Integer.MIN_VALUE when the app closes.
                service.serverTimeOffset = Integer.MIN_VALUE;
                // This second pass over the modules happens only on closing. It calls
                // onActivityResumed on each MRGSLifecycleModule, after onStop was already called
                // on them above.
                for (Module module : (ArrayList<Module>) service.dispatcher.modules) {
                    if (module instanceof MRGSLifecycleModule) {
                        ((MRGSLifecycleModule) module).onActivityResumed();
                    }
                }
                service.appActive = false;
            }
        } else {
            // A stop with no listener is only logged; unlike a start, it is not stored for replay.
            Log.v("c", "onActivityStopped and the listener is null");
        }
    }

}
