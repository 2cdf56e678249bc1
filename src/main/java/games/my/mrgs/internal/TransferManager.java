/*
 * Static request pipeline. enqueue puts a request at the front of sendingBuffer and, on a
 * background executor, signals the condition created by init. sendBuffered moves all buffered
 * requests into readyQueue and executes each one with the shared HttpClient. A success is removed
 * and reported to the listener; a failure is removed, re-buffered when retryable and not a 400 or
 * 404, and reported. After each pass, BufferSaveTask persists what is left. init must run first,
 * because it sets the listener, client, lock and condition.
 */
package games.my.mrgs.internal;

import app.device.RequestParamsBuilder;
import http.ApiCache;
import http.HeaderInterceptor;
import http.HttpCall;
import http.HttpClient;
import http.HttpRequests;
import http.LoggingInterceptor;
import http.PayloadStore;
import http.ResponseData;
import http.TimeoutOption;
import executor.BackgroundExecutor;
import app.tornerio.core.AppInfo;
import app.tornerio.core.CrashReporter;
import signing.SignatureProvider;
import signing.SigningInterceptor;
import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.tracker.EventTracker;
import metrics.MetricsSender;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class TransferManager {
    /**
     * Also serves as the lock for itself and for snapshots. New requests go to index 0, while
     * failed ones are appended at the end.
     */
    public static final ArrayList sendingBuffer = new ArrayList<>();

    /**
     * Requests taken for the current sendBuffered pass. Each leaves only through the success or
     * failure handling.
     */
    public static final LinkedBlockingQueue<HttpRequests> readyQueue = new LinkedBlockingQueue<>();

    public static final PayloadStore payloadStore = new PayloadStore();

    /**
     * Together with service initialisation, gates the save that follows each send pass.
     */
    public static volatile boolean ready;

    public static Thread transferThread;

    /**
     * The lock and condition are created only when init first starts the thread, so both stay null
     * before that.
     */
    public static ReentrantLock lock;

    public static Condition condition;

    public static long lastUpdate;

    public static MRGSTransferManager.TransferResultListener listener;

    public static HttpClient httpClient;

    public static ApiCache apiCache;

    public static MetricsSender eventTracker;

    public static EventTracker tracker;

    /**
     * Same insertion as enqueue, but it does not wake the worker.
     */
    public static void addToSendingBuffer(HttpRequests httpRequests) {
        synchronized (sendingBuffer) {
            sendingBuffer.add(0, httpRequests);
            MRGSLog.d("addToSendingBufferReadyObject: " + sendingBuffer.size());
        }
    }

    /**
     * Built once. The API key and client key read on the first call are fixed into the
     * SignatureProvider, so later key changes do not reach this client.
     */
    public static HttpClient getHttpClient() {
        HttpClient client = httpClient;
        if (client == null) {
            synchronized (TransferManager.class) {
                client = httpClient;
                if (client == null) {
                    AppInfo appInfo = AppInfo.getInstance();
                    String appKey = appInfo.getApiKey();
                    String deviceId = appInfo.getClientKey();
                    ServiceConfig config = ((MRGServiceImpl) MRGService.getInstance()).dependencyChecker;
                    SignatureProvider signatureProvider = new SignatureProvider(appKey, deviceId, config);
                    HttpClient.HttpClientBuilder builder = new HttpClient.HttpClientBuilder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    // Both timeouts are named options measured in seconds.
                    builder.connectTimeout = TimeoutOption.of("connectTimeout", unit);
                    builder.readTimeout = TimeoutOption.of("readTimeout", unit);
                    builder.addInterceptor(new HeaderInterceptor());
                    builder.addInterceptor(new SigningInterceptor(signatureProvider));
                    builder.addInterceptor(new LoggingInterceptor());
                    client = new HttpClient(builder);
                    httpClient = client;
                }
            }
        }
        return client;
    }

    /**
     * Repeat calls replace the listener, the apiCache and the tracker references, but reuse the
     * client and start the thread only once.
     */
    public static synchronized void init(MRGServiceImpl listener) {
        TransferManager.listener = listener;
        AppInfo appInfo = AppInfo.getInstance();
        String appKey = appInfo.getApiKey();
        ServiceConfig config = ((MRGServiceImpl) MRGService.getInstance()).dependencyChecker;
        httpClient = getHttpClient();
        apiCache = new ApiCache(appKey, config);
        eventTracker = MetricsSender.getInstance();
        tracker = EventTracker.getInstance();
        if (transferThread == null) {
            TransferWorkerLoop transferWorkerLoop = new TransferWorkerLoop();
            TransferManager.transferThread = new Thread(transferWorkerLoop, "MRGSTransferManagerThreadV2");
            ReentrantLock reentrantLock = new ReentrantLock();
            TransferManager.lock = reentrantLock;
            TransferManager.condition = reentrantLock.newCondition();
            // Priority 1 is Thread.MIN_PRIORITY.
            TransferManager.transferThread.setPriority(1);
            TransferManager.transferThread.start();
            if (MRGService.getInstance().isCrashReportEnabled()) {
                // The crash reporter wraps the process's current default handler.
                TransferManager.transferThread.setUncaughtExceptionHandler(new CrashReporter(Thread.getDefaultUncaughtExceptionHandler()));
            }
        }
    }

    public static void sendBuffered() {
        boolean isEmpty;
        int responseCode;
        ((ApplicationInfo2) AppInfo.getInstance()).updateSessionStats();

        synchronized (sendingBuffer) {
            // The emptiness check and the later move happen under separate locks. Requests
            // enqueued in between are simply moved along with the rest.
            isEmpty = sendingBuffer.isEmpty();
        }

        if (!isEmpty) {
            // With no reachability, the buffer is left untouched for a later pass.
            if (MRGSDevice.getInstance().getReachability() > 0) {
                // Drops a failed request from the queue, buffers it again unless the server rejected it, and notifies the listener
                class FailureListener {
                    void onFailure(HttpRequests httpRequest, int responseCode, MRGSTransferManager.MRGSTransferException e) {
                        MRGSLog.vp("exception = " + e.getLocalizedMessage());
                        readyQueue.remove(httpRequest);
                        // Example: a retryable request that got a 500 or an IOException (code -1)
                        // is appended to the buffer and waits for the next pass, while one that
                        // got a 404 is dropped.
                        if (httpRequest.retryable && responseCode != 400 && responseCode != 404) {
                            synchronized (sendingBuffer) {
                                sendingBuffer.add(httpRequest);
                            }
                        }
                        MRGSMap requestParams = RequestParamsBuilder.buildParams(httpRequest);
                        listener.onResponse(requestParams, e.getMessage(), (MRGSMap) requestParams.get("params"));
                    }
                }
                final FailureListener failureListener = new FailureListener();
                // Everything buffered so far moves at once. Requests enqueued during the loop wait
                // in sendingBuffer for the next pass.
                synchronized (sendingBuffer) {
                    readyQueue.addAll(sendingBuffer);
                    sendingBuffer.clear();
                }
                // Each branch below removes the peeked request, so the loop ends once the queue
                // drains.
                while (true) {
                    HttpRequests httpRequest = readyQueue.peek();
                    if (httpRequest == null) {
                        break;
                    }

                    ResponseData data;
                    try {
                        // Reads the field directly, so init must have set the client before any
                        // send.
                        HttpClient client = httpClient;
                        data = new HttpCall(client, httpRequest).execute();
                        responseCode = data.code;

                    } catch (IOException e) {

                        failureListener.onFailure(httpRequest, -1,
                                new MRGSTransferManager.MRGSTransferException("IOException url = " + httpRequest.url + " message = " + e.getMessage()));
                        continue;
                    }

                    String rawBody = data.body;
                    // Only 200 is treated as success; any other code, such as 201 or 304, goes to
                    // the failure path.
                    if (responseCode == 200) {
                        readyQueue.remove(httpRequest);
                        MRGSMap requestParams = RequestParamsBuilder.buildParams(httpRequest);
                        MRGSMap gspParams = (MRGSMap) requestParams.get("params");
                        // An empty body is reported through onResponse with a null first argument,
                        // while a non-empty body is passed to onError together with the request
                        // params.
                        if (rawBody == null || rawBody.length() == 0) {
                            listener.onResponse(null, "Load Data is null", gspParams);
                        } else {
                            listener.onError(gspParams, rawBody);
                        }
                    } else {
                        MRGSLog.vp("request url = " + httpRequest.url);
                        MRGSLog.vp("responseCode = " + responseCode);
                        MRGSLog.vp("response = " + rawBody);
                        failureListener.onFailure(httpRequest, responseCode,
                                new MRGSTransferManager.MRGSTransferException("ResponseCode = " + responseCode + " url = " + httpRequest.url +
                                        " response = " + data.rawBody));
                    }
                }
            } else {
                MRGSLog.function();
                MRGSLog.vp("can`t send, no internet connection");
            }

        }
        // Runs even when the buffer was empty or offline, saving the current snapshot off this
        // thread.
        if (ready && MRGService.getInstance().isInitialized()) {
            BackgroundExecutor.execute(new BufferSaveTask());
        }
    }

    /**
     * The insert happens on the caller's thread. The wake-up runs on the executor, so the caller
     * never blocks on the lock.
     */
    public static void enqueue(HttpRequests httpRequest) {
        synchronized (sendingBuffer) {
            sendingBuffer.add(0, httpRequest);
            MRGSLog.d("addToSendingBufferReadyObject: " + sendingBuffer.size());
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                // Before init, no signal is sent and the request waits in the buffer.
                if (TransferManager.lock != null && TransferManager.condition != null) {
                    TransferManager.lock.lock();
                    TransferManager.condition.signal();
                    TransferManager.lock.unlock();
                }
            }
        });
    }

    /** The event tracker's name for {@link #enqueue}. */
    public static void send(HttpRequests httpRequest) {
        enqueue(httpRequest);
    }
}
