package mrgs;

import android.app.Activity;
import android.util.Log;

import app.tornerio.core.AppInfo;
import app.tornerio.core.MrgsUtils;

import components.ComponentRegistry;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.a0_2;
import games.my.mrgs.internal.a_2;
import games.my.mrgs.internal.c0_2;
import games.my.mrgs.internal.g0_2;
import games.my.mrgs.internal.h0_2;
import games.my.mrgs.internal.h_2;
import games.my.mrgs.internal.k_2;
import games.my.mrgs.internal.n_2;
import games.my.mrgs.internal.t_2;

import java.util.ArrayList;
import java.util.List;

import executors.BackgroundExecutor;

/**
 * Forwards activity starts and stops to the listener in holder. A start that arrives before any
 * listener exists is parked in holder.pendingActivity.
 */
public final class MrgsActivityCallbacks extends ActivityLifecycleAdapter {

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
            ((a0_2) listener).a(activity);
        } else {
            Log.v("c", "onActivityStarted and the listener is null, activity: " + activity);
            // Only the latest activity is kept here, and an earlier pending one is overwritten. A
            // stop with no listener is just logged and dropped.
            this.holder.pendingActivity = activity;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onActivityStopped(final Activity activity) {
        final var listener = this.holder.listener;
        if (listener != null) {
            Log.v("c", "onActivityStopped with activity: " + activity);
            final c0_2 service = ((a0_2) listener).a;
            ComponentRegistry.getInstance().stopped = true;
            MRGSLog.d("MRGService.onStop() called for: ".concat(activity.getClass().getName()));
            ((List) service.c.a).remove(activity);
            for (n_2 module : (ArrayList<n_2>) service.d.a) {
                if (module instanceof k_2) {
                    ((k_2) module).onStop();
                }
            }
            // The exit branch runs only when this decrement lands exactly on 0. A value already
            // below 0 skips it.
            service.o--;
            MRGSLog.d("MRGService.onStop() activitiesCount: " + service.o);
            if (service.o == 0) {
                MRGSLog.d("App is closing");
                final a_2 device = (a_2) MRGSDevice.getInstance();
                device.p = null;
                device.getHwMemoryUse();
                final h_2 appInfo = (h_2) AppInfo.getInstance();
                final int now = MrgsUtils.now();
                // Session length is now minus appInfo.i. For example, i = 1000 and now = 1600 give
                // 600, which is added to both stored totals.
                final int session = now - appInfo.i;
                appInfo.k = now;
                appInfo.j = MrgsUtils.getInt("allSessionKey") + session;
                final int todaySession = MrgsUtils.getInt("todaySessionKey") + session;
                // putInt takes the value first and the key second.
                MrgsUtils.putInt(appInfo.j, "allSessionKey");
                MrgsUtils.putInt(todaySession, "todaySessionKey");
                final MRGSMap request = new MRGSMap();
                // The exit request carries action=applicationExit under GET and the session
                // figures under POST.
                request.put("GET", new MRGSMap("action", "applicationExit"));
                final MRGSMap body = new MRGSMap();
                body.addObject("session", session);
                body.addObject("allSession", appInfo.j);
                body.addObject("todaySession", todaySession);
                body.addObject("application", appInfo.h());
                request.put("POST", body);
                MRGSTransferManager.b(request);
                MRGSTransferManager.e = true;
                MRGSTransferManager.f = MrgsUtils.now();
                final MRGSMap pending = MRGSTransferManager.d();
                // Pending entries are sent only when there is at least one.
                if (pending.size() > 0) {
                    MRGSTransferManager.c(pending);
                }
                BackgroundExecutor.execute(new t_2());
                g0_2.d = true;
                g0_2.e = MrgsUtils.now();
                g0_2.k.b();
                g0_2.l.b();
                // The h0_2 task is queued only when MRGService reports it is initialized.
                if (MRGService.getInstance().isInitialized()) {
                    BackgroundExecutor.execute(new h0_2());
                }
                service.r = 0;
                for (n_2 module : (ArrayList<n_2>) service.d.a) {
                    if (module instanceof k_2) {
                        ((k_2) module).i();
                    }
                }
                service.q = false;
            }
        } else {
            Log.v("c", "onActivityStopped and the listener is null");
        }
    }

}
