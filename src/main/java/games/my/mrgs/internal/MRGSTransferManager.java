/*
 * A static, process-wide send queue for service requests. Callers hand requests to send, which
 * batches addMetric entries and passes everything else to PerfTimerListener along with a device
 * id. Pending requests wait in storedRequests until sendQueued moves them into sendQueue and
 * dispatches each through TransferResultCallback. Failed requests come back through a
 * SendFailureCallback that may re-stamp and requeue them. init must run first, since it creates
 * the handler scheduleSend posts to, plus the lock, condition and sending thread; persistQueue
 * writes unsent requests to an encrypted file.
 */
package games.my.mrgs.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import app.tornerio.core.AppInfo;
import app.tornerio.core.CrashReporter;
import app.tornerio.core.MrgsUtils;

import app.device.DeviceIds;
import app.device.OpenUdidCallable;

import logging.LogFileStore;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSList;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;

import executor.BackgroundExecutor;
import storage.FileUtils;

import app.referrer.PerfTimerListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class MRGSTransferManager {
    /**
     * Requests waiting for the next send pass. Its own monitor guards both lists: failure
     * handling, the hand-over into sendQueue and persistQueue all synchronize on it.
     */
    public static final ArrayList<MRGSMap> storedRequests = new ArrayList<>();
    /**
     * Requests taken for the current pass. In this file, entries leave only through the remove
     * call in the failure callback.
     */
    public static final LinkedBlockingQueue<MRGSMap> sendQueue = new LinkedBlockingQueue<>();

    public static TransferResultListener resultListener;
    public static int retryCount = 0;
    /**
     * Not synchronized; drainMetrics swaps in a new list instead of clearing this one.
     */
    public static ArrayList<MRGSMap> metricsBuffer = new ArrayList<>();
    public static Handler handler = null;
    public static ReentrantLock lock;
    public static Condition condition;
    public static LogSender sender;
    public static Thread transferThread;
    /**
     * Read by scheduleSend and sendQueued; ServiceActivityStartListener sets it to false when the
     * app starts.
     */
    public static volatile boolean paused;
    public static long lastSendTime;
    /**
     * Stays 0 until a pass completes with connectivity, so no online ping goes out before the
     * first pass.
     */
    public static long lastOnlineTime = 0;
    public static volatile boolean referrerChecked;

    /**
     * Updates session stats, then decides under the storedRequests lock whether there is work to
     * do. There is work when requests are stored, or when none are stored and more than 180
     * currentUnixTime units have passed since the last pass; with lastOnlineTime 1000 and now
     * 1200, 200 > 180 triggers a GET action online request. With connectivity, stored requests are
     * drained and dispatched one by one; afterwards a flush task is queued if paused is set.
     */
    public static void sendQueued() {
        ((ApplicationInfo2) AppInfo.getInstance()).updateSessionStats();
        boolean isQueueEmpty;
        synchronized (storedRequests) {
            isQueueEmpty = storedRequests.isEmpty();
            if (isQueueEmpty && lastOnlineTime > 0
                    && MrgsUtils.currentUnixTime() - lastOnlineTime > 180) {
                MRGSMap onlineDict = new MRGSMap();
                onlineDict.put("GET", new MRGSMap("action", "online"));
                send(onlineDict);
                // The ping goes through send, not into storedRequests, so forcing the flag lets
                // the pass still run and record a new lastOnlineTime.
                isQueueEmpty = false;
            }
        }
        if (!isQueueEmpty) {
            if (MRGSDevice.getInstance().getReachability() > 0) {
                // Called for each failed request. It drops the request from sendQueue and reports
                // the error message to resultListener as the response. Then, unless SENDING_PARAMS
                // has DONT_RESEND true, it requeues the request in storedRequests: at the front
                // when SEND_NOW is true, at the end otherwise.
                final SendFailureCallback sendFailedCallback =
                        new SendFailureCallback() {
                            @Override
                            public void onFailure(
                                    @NonNull MRGSMap sendDict, @NonNull MRGSTransferException e) {
                                sendQueue.remove(sendDict);
                                resultListener.onResponse(
                                        sendDict,
                                        e.getMessage(),
                                        (MRGSMap) sendDict.get("params"));

                                MRGSLog.d("exception = " + e.getLocalizedMessage());
                                synchronized (storedRequests) {
                                    MRGSMap params = (MRGSMap) sendDict.get("params");
                                    boolean shouldSendNow = false;
                                    boolean dontResend = false;
                                    if (params != null) {
                                        MRGSMap sendingParams =
                                                (MRGSMap) params.get("SENDING_PARAMS");
                                        if (sendingParams != null) {
                                            Object sendNowObj = sendingParams.get("SEND_NOW");
                                            Object dontResendObj = sendingParams.get("DONT_RESEND");
                                            // When present, both flags must be Boolean; any other
                                            // type fails the cast with ClassCastException.
                                            shouldSendNow =
                                                    sendNowObj != null && (boolean) sendNowObj;
                                            dontResend =
                                                    dontResendObj != null && (boolean) dontResendObj;
                                        }
                                    }
                                    if (!dontResend) {
                                        if (params != null) {
                                            MRGSMap getParams = (MRGSMap) params.get("POST");
                                            if (getParams != null) {
                                                // Before a retry, the POST block stores the old
                                                // requestUniqueId (or "" if missing) as
                                                // previousRequestIdentifier and the failure message
                                                // as previousRequestFailReason. It then gets a new
                                                // id made of MrgsUtils.randomIdHash followed by the
                                                // current milliseconds, so each attempt carries a
                                                // distinct id linked to the one before.
                                                getParams.addObject(
                                                        "previousRequestIdentifier",
                                                        getParams.get("requestUniqueId", ""));
                                                getParams.addObject(
                                                        "previousRequestFailReason", e.getMessage());
                                                getParams.addObject(
                                                        "requestUniqueId",
                                                        MrgsUtils.randomIdHash()
                                                                + System.currentTimeMillis());
                                            }
                                        }
                                        if (shouldSendNow) {
                                            storedRequests.add(0, sendDict);
                                        } else {
                                            storedRequests.add(sendDict);
                                        }
                                    }
                                }
                            }
                        };
                // Moving and clearing under one lock keeps a request from sitting in both lists; a
                // failure callback running meanwhile waits, then adds to the emptied list.
                synchronized (storedRequests) {
                    sendQueue.addAll(storedRequests);
                    storedRequests.clear();
                }

                while (true) {
                    // peek leaves the head in place, so the loop moves on only once that entry has
                    // been removed from sendQueue.
                    MRGSMap data = sendQueue.peek();
                    if (null == data) {
                        break;
                    }
                    // Status changes go to the copy, while the failure callback gets data, the
                    // very object held in sendQueue, so its remove call finds it.
                    final MRGSMap sendObject = data.clone();
                    // status must be present and parse as an integer, or this line throws; values
                    // above 1 are only logged, and the request is still sent.
                    if (Integer.parseInt(sendObject.get("status").toString()) > 1) {
                        MRGSLog.d("status > 1");
                    }
                    MRGSMap params = (MRGSMap) sendObject.get("params");
                    // A request without params, or without a GET map inside them, fails at once
                    // with a message naming the missing part.
                    if (params == null) {
                        sendObject.put("status", 3);
                        sendFailedCallback.onFailure(
                                data, new MRGSTransferException("Send object hasn't params"));
                        continue;
                    }
                    MRGSMap getParams = (MRGSMap) params.get("GET");
                    if (getParams == null) {
                        sendObject.put("status", 3);
                        sendFailedCallback.onFailure(
                                data, new MRGSTransferException("Send object hasn't in params GET"));
                        continue;
                    }
                    TransferResultCallback callback =
                            new TransferResultCallback(params, data, sendFailedCallback);
                    // Requests whose GET lacks openUDID get a device id fetched here, and the
                    // executor is created on first use. On error or timeout the callback receives
                    // null, the same value passed for requests that already carry an id.
                    if (getParams.valueForKey("openUDID") == null) {
                        boolean idsInitialized = DeviceIds.initialized;
                        String deviceId = null;
                        // Waits up to 15 seconds for the device id on a single background thread.
                        FutureTask task = new FutureTask<>(new OpenUdidCallable());
                        try {
                            if (BackgroundExecutor.executor == null) {
                                BackgroundExecutor.executor = Executors.newSingleThreadExecutor();
                            }
                            BackgroundExecutor.executor.submit(task);
                            deviceId = (String) task.get(15L, TimeUnit.SECONDS);
                        } catch (ExecutionException | InterruptedException | TimeoutException e) {
                            MRGSLog.vp("DeviceUtils#getDeviceIdBlocking exception: " + e);
                        }
                        callback.result(deviceId);
                    } else {
                        callback.result(null);
                    }
                }
                // Updated only after a pass with connectivity, so offline periods do not restart
                // the 180 count.
                lastOnlineTime = MrgsUtils.currentUnixTime();
            } else {
                MRGSLog.function();
                MRGSLog.d("can`t send, no internet connection");
            }
        }
        // A flush task is queued on every call made while paused, even when nothing was sent.
        if (paused) {
            TransferFlushTask task = new TransferFlushTask();
            BackgroundExecutor.execute(task);
        }
    }

    /**
     * Runs a send pass when not paused, or when paused but less than 15 units after lastSendTime.
     * With lastSendTime 1000, now 1010 gives 10 < 15 and sends, while 1020 does not. Until the
     * referrer is checked, each pass also posts a message with arg1 1000 to handler, which exists
     * only after init.
     */
    public static void scheduleSend() {
        if (!paused
                || (paused && MrgsUtils.currentUnixTime() - lastSendTime < 15)) {
            if (!referrerChecked) {
                Message msg = new Message();
                msg.arg1 = 1000;
                handler.sendMessage(msg);
            }
            sendQueued();
        }
    }

    /**
     * A request with no GET map skips the buffer. Buffered metrics are never sent one by one; they
     * leave only as the merged request built by drainMetrics.
     */
    public static void send(MRGSMap sendDict) {
        final MRGSMap params = ((MRGSMap) sendDict.get("GET"));
        final String action =
                (params != null) ? (String) params.get("action") : null;
        final boolean isMetrics = params != null
                && !androidx.compose.foundation.text.m_2.h(action) && action.equals("addMetric");
        // Metrics are buffered and sent together once five have been collected.
        if (isMetrics) {
            metricsBuffer.add(sendDict);
            if (metricsBuffer != null && metricsBuffer.size() >= 5) {
                MRGSMap mergedMetrics = drainMetrics();
                sendWithDeviceId(mergedMetrics);
            }
        } else {
            sendWithDeviceId(sendDict);
        }
    }

    /**
     * The request is wrapped in PerfTimerListener and handed to MRGSDevice.getOpenUDID, which
     * gives the id to that listener.
     */
    public static void sendWithDeviceId(MRGSMap sendDict) {
        MRGSDevice.getInstance().getOpenUDID(new PerfTimerListener(sendDict));
    }

    /**
     * Swaps in an empty buffer before reading, so metrics added later start a new batch. Each
     * buffered GET map loses its action key in place and joins the list under POST metrics; null
     * entries and those without GET are skipped. The result carries GET action addMetric with
     * multimetrics 1, and an empty buffer yields an empty map.
     */
    public static MRGSMap drainMetrics() {
        ArrayList<MRGSMap> currentQueue = metricsBuffer;
        metricsBuffer = new ArrayList<>();
        MRGSMap onlineDict = new MRGSMap();
        if (currentQueue.size() > 0) {
            MRGSMap sendDict = new MRGSMap();
            final MRGSList metricsArray = new MRGSList();
            for (MRGSMap metricDict : currentQueue) {
                if (metricDict != null) {
                    MRGSMap params = (MRGSMap) metricDict.get("GET");
                    if (params != null) {
                        params.remove("action");
                        metricsArray.add(params);
                    }
                }
            }

            sendDict.addObject("metrics", metricsArray);
            MRGSMap getParams = new MRGSMap();
            getParams.put("action", "addMetric");
            getParams.put("multimetrics", 1);
            onlineDict.put("GET", getParams);
            onlineDict.put("POST", sendDict);
        }
        return onlineDict;
    }

    /**
     * Listener, sender and referrer flag are reset on every call. The handler, lock, condition and
     * MRGSTransferManagerThread are created only once, guarded by transferThread being null. A
     * test device always re-checks the referrer. When crash reports are enabled, the thread's
     * uncaught exceptions go to a CrashReporter built with the previous default handler.
     */
    public static synchronized void init(LogFileStore logFileStore, MRGServiceImpl mrgServiceImpl) {
        resultListener = mrgServiceImpl;
        sender = new LogSender(logFileStore);
        referrerChecked = MrgsUtils.readBooleanPref("MRGSIsRefferChecked", false);
        if (MRGService.getInstance().isTestDevice()) {
            referrerChecked = false;
        }
        if (null == transferThread) {
            handler = new Handler(Looper.getMainLooper(), new TransferMessageHandler());
            Runnable loop = new TransferSendLoop();
            transferThread = new Thread(loop, "MRGSTransferManagerThread");
            lock = new ReentrantLock();
            condition = lock.newCondition();
            transferThread.setPriority(Thread.MIN_PRIORITY);
            transferThread.start();
            if (MRGService.getInstance().isCrashReportEnabled()) {
                Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler =
                        Thread.getDefaultUncaughtExceptionHandler();
                transferThread.setUncaughtExceptionHandler(
                        new CrashReporter(defaultUncaughtExceptionHandler));
            }
        }
    }

    /**
     * Serializes, under the storedRequests lock, the entries of sendQueue followed by those of
     * storedRequests. It leaves out any entry whose params SENDING_PARAMS map has a NOT_STORE key,
     * whatever its value. The bytes are encrypted with MrgsUtils.encryptAesSafe and written to
     * sendBuf.buf in FileUtils.getStorageDir. A serialization failure, such as
     * NotSerializableException, propagates as IOException.
     */
    @SuppressWarnings("unchecked")
    public static void persistQueue() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bos);
        synchronized (storedRequests) {
            final ArrayList<MRGSMap> all =
                    new ArrayList<>(storedRequests.size() + sendQueue.size());
            all.addAll(sendQueue);
            all.addAll(storedRequests);
            final ArrayList<MRGSMap> clean = new ArrayList<>(all.size());
            for (MRGSMap req : all) {
                final MRGSMap postParams = (MRGSMap) req.get("params");
                final boolean doNotStore =
                        postParams != null
                                && ((MRGSMap) postParams.get("SENDING_PARAMS")) != null
                                && ((MRGSMap) postParams.get("SENDING_PARAMS")).containsKey("NOT_STORE");
                if (!doNotStore) {
                    clean.add(req);
                }
            }
            out.writeObject(clean);
        }
        final String secret = com.google.gson.internal.b_2.b(com.google.gson.internal.b_2.b);
        final byte[] encrypted =
                MrgsUtils.encryptAesSafe(bos.toByteArray(), secret.getBytes());
        String filePath = FileUtils.getStorageDir() + "sendBuf.buf";
        FileUtils.writeBytes(filePath, encrypted);
    }

    /**
     * Its message becomes the failure reason that sendQueued reports to resultListener and stores
     * as previousRequestFailReason.
     */
    public static class MRGSTransferException extends Exception {
        public MRGSTransferException(String message) {
            super(message);
        }
    }

    public interface TransferResultListener {

        /**
         * The failure path in sendQueued calls this with the error message as response and the
         * request's params as data.
         */
        void onResponse(MRGSMap requestDict, String response, MRGSMap data);

        void onError(MRGSMap requestDict, String error);
    }

    /**
     * Keeps the request params, options and failure callback for subclasses that receive the
     * device id.
     */
    public abstract static class OpenUdidCallback
            implements MRGSDevice.CallbackOpenUDID {
        public final MRGSMap params;
        public final MRGSMap options;
        public final SendFailureCallback callback;

        public OpenUdidCallback(MRGSMap params, MRGSMap options, SendFailureCallback callback) {
            this.params = params;
            this.options = options;
            this.callback = callback;
        }
    }

    public interface SendFailureCallback {
        void onFailure(@NonNull MRGSMap request, @NonNull MRGSTransferException exception);
    }
}
