/*
 * Handles each activity start for the service. It keeps service.activityStack with the newest
 * activity at index 0 and counts starts in service.unusedCounter. While the counter is zero, a
 * start is treated as an app start: transfer state is reset, a new session token may be made, and
 * the daily session counter is reset on a new day. Device data is then requested with
 * AppRunCallback, modules get onActivityCreated, and AppStartTask is queued. Every counted start
 * then calls onActivityPaused on lifecycle modules and raises the counter.
 */
package games.my.mrgs.internal;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;

import app.tornerio.core.AppInfo;
import app.tornerio.core.MrgsUtils;

import registry.ComponentRegistry;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;

import executor.BackgroundExecutor;

import lifecycle.LifecycleWatcher;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class ServiceActivityStartListener implements LifecycleWatcher.Listener {
    public final MRGServiceImpl service;

    public ServiceActivityStartListener(MRGServiceImpl mrgServiceImpl) {
        service = mrgServiceImpl;
    }

    @Override
    public final void onStart(@NonNull Activity activity) {
        ComponentRegistry.getInstance().appStarted = true;
        MRGSLog.d("MRGService.onStart() called for: " + activity.getClass().getName());
        // Index 0 holds the most recently started activity, since new ones are inserted there; a
        // repeated start of that same activity is only logged and not counted.
        List activities = (List) service.activityStack.a;
        Activity lastActivity = activities.size() == 0 ? null : (Activity) activities.get(0);
        if (null != lastActivity && lastActivity.equals(activity)) {
            MRGSLog.vp("MRGService.onStart() trying to call onStart for previous Activity");
        } else {
            long start = System.currentTimeMillis();
            List stack = (List) service.activityStack.a;
            // The contains check keeps an activity that is already in the stack, but not on top,
            // from being added twice; it is still counted below.
            if (!stack.contains(activity)) {
                stack.add(0, activity);
            }

            if (service.unusedCounter == 0) {
                MRGSLog.d("App is starting");
                service.appActive = true;
                // Unpausing and zeroing the send time lets scheduleSend run passes again straight
                // away.
                MRGSTransferManager.paused = false;
                MRGSTransferManager.lastSendTime = 0;
                TransferManager.ready = false;
                TransferManager.lastUpdate = 0;
                ApplicationInfo2 session = (ApplicationInfo2) AppInfo.getInstance();
                // A new session id is generated after five minutes of inactivity.
                if ((session.currentStartTime = MrgsUtils.currentUnixTime()) - session.lastActiveTime >= 300) {
                    final Context context = MRGService.getAppContext();
                    if (null != context) {
                        String s = "";
                        // android_id is read from Settings.Secure, then from Settings.System if
                        // that throws; if both fail, that part stays empty.
                        try {
                            s = Settings.Secure.getString(context.getContentResolver(), "android_id");
                        } catch (Exception e) {
                            try {
                                s = Settings.System.getString(context.getContentResolver(), "android_id");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        // Each half of a random UUID is written most significant byte first into
                        // eight bytes and decoded as UTF-8 text. The low half goes to a_2.a, and
                        // the returned builder gets the current time, the high half and the
                        // android id appended. The MD5 hex of the result becomes
                        // session.deviceToken.
                        UUID uuid = UUID.randomUUID();
                        long leastSigBits = uuid.getLeastSignificantBits();
                        byte[] bytes = new byte[8];
                        int pos = 7;
                        for (int shift = 0; shift < 64; shift += 8) {
                            bytes[pos--] = (byte) (leastSigBits >> shift & 0xffL);
                        }
                        long mostSigBits = uuid.getMostSignificantBits();
                        byte[] bytes2 = new byte[8];
                        int position = 7;
                        for (int shift = 0; shift < 64; shift += 8) {
                            bytes2[position--] = (byte) (mostSigBits >> shift & 0xffL);
                        }
                        String leastSigBitsBytes = new String(bytes, Charset.forName("UTF-8"));
                        String mostSigBitsBytes = new String(bytes2, Charset.forName("UTF-8"));
                        StringBuilder builder =
                                com.adcolony.sdk.a_2.a(leastSigBitsBytes)
                                                .append(MrgsUtils.currentUnixTime())
                                                .append(mostSigBitsBytes)
                                                .append(s);
                        session.deviceToken = MrgsUtils.md5Hex(builder.toString());
                        MRGSLog.d("generateNewSessionId: " + session.deviceToken);
                    }
                }
                // Only the day of month is compared: with 14 stored and today 15, todaySessionKey
                // is reset to 0 and 15 is stored. writeIntPref takes the value first, then the
                // key.
                if (MrgsUtils.readIntPref("currentDayKey") != MrgsUtils.dayOfMonth()) {
                    MrgsUtils.writeIntPref(0, "todaySessionKey");
                    MrgsUtils.writeIntPref(MrgsUtils.dayOfMonth(), "currentDayKey");
                }
                String applicationInfo =
                        MrgsUtils.readStringPref("MRGServiceApplication", null);
                long applicationRegisterTime = -1;
                // The stored register time is multiplied by 1000. A NullPointerException from any
                // step is swallowed and leaves -1, which marks a first run.
                try {
                    applicationRegisterTime =
                            ((Integer) ApplicationInfo2.decodeMap(applicationInfo).get("applicationRegisterTime"))
                                    .intValue() * 1000L;
                } catch (NullPointerException ignored) {
                }
                final boolean isFirstRun = applicationRegisterTime <= 0;
                // The first-run flag is read before AppStartTask is queued below, and that task
                // builds the stored record when none exists.
                AppRunCallback callbacks = new AppRunCallback(session, isFirstRun);
                MRGSDevice.getInstance().getSendDictionary(callbacks);
                // onActivityCreated reaches modules only on app start, while the loop below calls
                // onActivityPaused on every counted start.
                for (Module module : (ArrayList<Module>) service.dispatcher.modules) {
                    if (module instanceof ActivityLifecycleListener) {
                        ActivityLifecycleListener listener = (ActivityLifecycleListener) module;
                        listener.onActivityCreated(activity);
                    }
                }
                BackgroundExecutor.execute(new AppStartTask(service, session));
            }

            for (Module module : (ArrayList<Module>) service.dispatcher.modules) {
                if (module instanceof ActivityLifecycleListener) {
                    ActivityLifecycleListener listener = (ActivityLifecycleListener) module;
                    listener.onActivityPaused(activity);
                }
            }

            // Raised only after the app-start block, so that block sees zero on the first counted
            // start.
            service.unusedCounter += 1;
            MRGSLog.d("MRGService.onStart() activitiesCount: " + service.unusedCounter);
            long time = System.currentTimeMillis() - start;
            MRGSLog.d("[TIMING] MRGS.onStart() took " + time + " ms");
        }
    }
}
