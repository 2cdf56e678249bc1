/*
 * Runs the service singleton. The static service entry points validate their input, one of them by
 * parsing MRGService.xml from assets, and then reach initialize. Initialize takes effect once and
 * sets up params, id providers, modules, a main-thread handler, the transfer managers and a config
 * request. Replies are routed through onError and onResponse to listeners kept per request action
 * in actionListeners. onError also tracks the server time offset and the referral and
 * vendor-source flags, and posts ServerData and PromoBanners client maps to the main thread. The
 * listener map is guarded by this object's monitor, and listeners always run on a copy taken
 * outside that lock.
 */
package games.my.mrgs.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.material.MultiServices;

import com.google.android.play.core.assetpacks.ActivityStack;

import mrgs.DeferredListener;
import callbacks.CallbackHubProvider;
import app.tornerio.ConfigHolder;
import app.tornerio.ConfigHolder.ConfigListener;
import app.tornerio.ConfigManager;
import app.tornerio.MRGSConfig;
import app.tornerio.core.AppInfo;
import app.tornerio.core.Copyable;
import app.tornerio.core.CrashReporter;
import app.tornerio.core.MrgsUtils;
import device.Anonymization;
import app.device.AppsFlyerUtils;
import app.device.id.FirstIdProvider;
import app.device.id.SecondIdProvider;
import app.device.id.OpenUdidManager;
import registry.ComponentRegistry;
import diagnostics.ConfigEvent;
import integration.IntegrationCheckListener;
import integration.IntegrationCheckResult;
import lifecycle.Lifecycle2;
import logging.LogFileSink;
import mrgs.config.MrgServiceConfig;

import games.my.mrgs.MRGSBroadcastReceiver;
import games.my.mrgs.MRGSIntegrationCheckResult;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGSServerData;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.MRGSTransferManager.TransferResultListener;
import games.my.mrgs.utils.MRGSJson;
import games.my.mrgs.utils.optional.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class MRGServiceImpl extends MRGService implements TransferResultListener, ConfigListener {

    public final ServiceConfig dependencyChecker = new ServiceConfig();
    public final ActivityStack activityStack = new ActivityStack();
    public Context appContext;
    @Nullable public LogFileSink     logger;
    /**
     * Filled by initialize through initModules. Its modules receive config updates, and it also
     * supplies the id provider used by getDeviceId and the mob tracking presence checked during
     * initialize.
     */
    public final ModuleManager        dispatcher = new ModuleManager();
    public final ArrayList            callbacks = new ArrayList();

    /**
     * Listeners keyed by the reply's action string, such as "config" or "checkIntegration". Every
     * read and write happens under this object's monitor, either in the synchronized methods or in
     * the synchronized blocks of onResponse and onError.
     */
    public final HashMap<String, List<TransferResultListener>> actionListeners = new HashMap<>();
    /**
     * Stays null until initialize creates it on the main looper; onError posts client maps through
     * it.
     */
    public Handler handler = null;
    public int unusedCounter;
    /**
     * Set at the start of initialize, while initialized is set only after every step has finished.
     * If a step throws, for example the version check, initStarted stays true and initialized
     * stays false, so later initialize calls return early.
     */
    public boolean initStarted = false;
    public boolean initialized = false;
    /**
     * Set from params in initialize. onError can turn it on when a reply carries isTest "1", but
     * it never turns it off.
     */
    public boolean debuggable = false;
    public boolean testDevice = false;
    public boolean crashReportEnabled = false;
    @Nullable public String utmSource = null;

    public @Nullable Object lock = null;
    public boolean appActive = false;
    // Integer.MIN_VALUE while no server time is known; a real offset may be 0.
    public volatile int serverTimeOffset = Integer.MIN_VALUE;

    public MRGSServerData.MRGSServerDataDelegate loadDelegate = null;

    /**
     * Checks each class named in MultiServices.CLASS_NAMES that is present. Its static FRAMEWORK_VERSION must equal
     * "6.7.0", otherwise a RuntimeException is thrown.
     */
    public static void checkVersionCompatibility() {
        String[] allMultiServices = MultiServices.CLASS_NAMES;
        boolean compatible = true;
        for (String serviceName : allMultiServices) {
            // Classes that are not present are skipped, so only the services actually bundled are
            // compared.
            if (!Reflection.classExists(serviceName)) continue;
            try {
                Object serviceVersionValue = null;
                try {
                    // The field is static, so it is read with a null instance.
                    serviceVersionValue = Reflection.ClassCache.loadClass(serviceName).getField("FRAMEWORK_VERSION").get(null);
                } catch (Exception e) {
                    MRGSLog.error(String.format("[REFLECTION] Fail to get static field %s.%s via reflection", serviceName,
                            "FRAMEWORK_VERSION"), e);
                    // initialize sets throwOnFailure to debuggable before calling this method. In
                    // debug mode a reflection failure therefore throws, and that exception is
                    // caught at the outer catch and reported as a version mismatch. Otherwise the
                    // version stays null and the class counts as compatible.
                    if (Reflection.throwOnFailure) {
                        throw new RuntimeException(e);
                    }
                }
                String serviceVersion = (String) serviceVersionValue;
                MRGSLog.vp("MRGSDependenciesChecker checking " + serviceName + " has version: " + serviceVersion + " Framework version: " + "6.7.0");
                // Only a non-null version that differs marks the set incompatible. For example,
                // "6.6.0" leads to the RuntimeException below, while null or "6.7.0" moves on to
                // the next class.
                if (!(serviceVersion != null && !serviceVersion.equals("6.7.0"))) continue;
                compatible = false;
                break;
            }
            catch (Exception e) {
                // A field value that is not a String also lands here, through the failed cast, and
                // is treated as a mismatch.
                MRGSLog.error("Error comparing MRGService version", e);
                compatible = false;
                break;
            }
        }
        if (!compatible) {
            throw new RuntimeException("MRGService and MRGServiceDependencies have different version!!!");
        }
    }

    @SuppressWarnings("unused")
    public static void setAppContext(Context context) {
        if (context == null) {
            MRGSLog.error("setAppContext value is null!!!");
            return;
        }

        MRGServiceImpl inst = (MRGServiceImpl) getInstance();
        // An Application is stored as it is; any other context, such as an Activity, is replaced
        // by its application context.
        inst.appContext = context instanceof Application ? context : context.getApplicationContext();
    }

    /**
     * @param context - required parameter
     * @param appId - your appId
     * @param appSecret - your appSecret
     * @param delegate - callback that is called when all data from MRGS server is received, pass null if not needed
     */
    @Keep
    public static void service(@NonNull Context context, String appId, String appSecret, @Nullable MRGSServerData.MRGSServerDataDelegate delegate) {
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        androidx.compose.runtime.Preconditions.checkNotEmpty(appId, "MRGS appId cannot be null or empty");
        androidx.compose.runtime.Preconditions.checkNotEmpty(appSecret, "MRGS appSecret cannot be null or empty");

        MrgServiceConfig config = MrgServiceConfig.instance;
        String tag = MrgServiceConfig.TAG;
        boolean xmlRead;
        try {
            // parseConfig reports whether the asset gave usable params for this appId and
            // appSecret. A stream that cannot be opened is only logged at debug level. Every
            // failure path ends in the IllegalArgumentException below.
            xmlRead = config.parseConfig(context.getAssets().open("MRGService.xml"), appId, appSecret);
        } catch (IOException e) {
            MRGSLog.d(tag + " couldn't check the MRGService.xml - " + e.getMessage());
            xmlRead = false;
        } catch (Throwable e) {
            MRGSLog.error(tag + " MRGService.xml other error - " + e.getMessage());
            xmlRead = false;
        }

        if (!xmlRead) {
            throw new IllegalArgumentException("Couldn't read MRGService.xml config! \n" +
                    "Make sure you put your xml config in root assets folder or use " +
                    "MRGService.service(Context, MRGServiceParams, List<MRGSModuleParams>, " +
                    "MRGSServerDataDelegate); to initialise MRGService through code. \n" +
                    "Learn more: https://sdk-backend.example/Doc/ru/install/android/#2-");
        }

        // The XML path passes no module params, so the module cache starts empty, and the call
        // goes through the synchronized overload like code-based setup.
        MRGServiceParams mrgsParams = config.params;
        List<Copyable> emptyModules = Collections.emptyList();
        MRGServiceImpl.service(context, mrgsParams, emptyModules, delegate);
    }

    @Override
    public final void onResponse(MRGSMap params, String data, MRGSMap headers) {
        MRGSLog.error("uploadFailed error = " + data);
        if (params == null) {
            return;
        }

        MRGSMap requestArgs = (MRGSMap) params.valueForKey("params");

        if (requestArgs == null) {
            return;
        }

        MRGSMap getParams = (MRGSMap) requestArgs.valueForKey("GET");

        if (getParams == null) {
            return;
        }
        String action = (String)getParams.valueForKey("action");
        MRGSLog.error("action = " + action + " uploadFailed error = " + data);
        ArrayList<TransferResultListener> copy = null;
        synchronized (this) {
            List<TransferResultListener> listeners = actionListeners.get(action);
            if (listeners != null) {
                copy = new ArrayList<>(listeners);
            }
        }

        if (copy != null) {
            for (TransferResultListener listener : copy) {
                listener.onResponse(params, data, headers);
            }
        }
    }

    /**
     * Returns true only when non-empty referral params were queued. It returns false when
     * appContext is unset, when the params are empty, or when they carry the "_mrgs_removed" key.
     */
    public final boolean trackReferral() {
        boolean success = false;
        if (appContext != null) {
            Map<String, String> referralParams = MRGSBroadcastReceiver.retrieveReferralParams();
            MRGSMap newReferralParams = new MRGSMap();
            newReferralParams.putAll(referralParams);
            if (newReferralParams.size() > 0) {
                if (newReferralParams.containsKey("_mrgs_removed")) {
                    return false;
                }
                MRGSMap req = new MRGSMap();
                req.put("GET", new MRGSMap("action", "Tracking"));
                req.put("POST", new MRGSMap("tracking", newReferralParams));
                // This flag means that we will send event IMMEDIATELY
                req.put("SENDING_PARAMS", new MRGSMap("SEND_NOW", Boolean.TRUE));
                MRGSTransferManager.send(req);
                success = true;
            }
        }
        return success;
    }

    @Override
    public final void checkIntegration() {
        checkIntegration(null);
    }

    @Override
    public final void checkIntegration(final Consumer<MRGSIntegrationCheckResult> callback) {
        // Checks run in order: not initialized gives FAILED, and debug mode off gives DISABLED.
        // After that, a ready registry result is delivered at once; otherwise the check is
        // requested from the server and answered later. The callback may be null at every step.
        if (!initialized) {
            String errorMsg = "MRGService wasn't initialised";
            MRGSLog.error("MRGService#checkIntegration failed: " + errorMsg);
            if (callback != null) {
                callback.accept(new IntegrationCheckResult(MRGSIntegrationCheckResult.Status.FAILED, errorMsg));
            }
            return;
        }

        final MRGServiceParams params = MrgServiceConfig.instance.params;
        ComponentRegistry testRegistry = ComponentRegistry.getInstance();

        if (!params.isDebuggable()) {
            Log.d("MRGService", "checkIntegration failed. Please enable debug mode");
            if (callback != null) {
                String errorMsg = "checkIntegration failed. Please enable debug mode";
                callback.accept(new IntegrationCheckResult(MRGSIntegrationCheckResult.Status.DISABLED, errorMsg));
            }
            return;
        }

        if (!testRegistry.resultReady) {
            // The listener is registered under "checkIntegration" before the request is sent, so
            // the reply finds it in actionListeners.
            IntegrationCheckListener callback2Ifc = new IntegrationCheckListener(testRegistry, this.dispatcher, params, callback);
            ((MRGServiceImpl) MRGService.getInstance()).addActionListener("checkIntegration", callback2Ifc);
            String module = params.getPlatform().platformName;
            ConfigEvent event = new ConfigEvent(module);
            // Modules see the event before it is turned into the request map.
            this.dispatcher.onConfigChanged(event);
            MRGSMap map = event.toRequest();
            MRGSTransferManager.send(map);
        } else {
            IntegrationCheckResult result = testRegistry.buildResult(params);
            MRGSLog.d(result.message);
            if (callback != null) {
                callback.accept(result);
            }
        }
    }

    @Keep
    public static synchronized void service(@NonNull Context context, @NonNull MRGServiceParams params, @Nullable List<Copyable> modules, @Nullable MRGSServerData.MRGSServerDataDelegate delegate) {
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }
        if (params == null) {
            throw new NullPointerException("MRGServiceParams cannot be null");
        }
        MRGServiceImpl service = (MRGServiceImpl) MRGService.getInstance();
        service.initialize(context, params, modules, delegate);
    }

    public final String getDeviceId() {
        Context mContext = appContext;
        String gsaId;
        // Prefers the tag from the module-provided provider. Otherwise it falls back to a lookup
        // with appContext, which stays null until initialize or setAppContext has run.
        Lifecycle2 gsaIdProvider = dispatcher.appsFlyerProvider;
        gsaId = gsaIdProvider != null ? gsaIdProvider.getTag() : AppsFlyerUtils.getAppsFlyerUid(mContext);
        return gsaId;
    }

    /**
     * Creates the list for a new action on first use and ignores a listener that is already
     * present, compared with equals. Storing the list again is harmless when it already exists.
     */
    public final synchronized void addActionListener(String action, TransferResultListener listener) {
        List<TransferResultListener> resultListenerList = actionListeners.get(action);

        if (resultListenerList == null) {
            resultListenerList = new LinkedList<>();
        }

        if (!resultListenerList.contains(listener)) {
            resultListenerList.add(listener);
        }
        actionListeners.put(action, resultListenerList);
    }

    public final synchronized void initialize(@NonNull Context context, @NonNull MRGServiceParams params, List<Copyable> modules, @Nullable MRGSServerData.MRGSServerDataDelegate delegate) {
        // Repeated calls change no settings; they only record in the registry that initialization
        // was requested more than once.
        if (initStarted) {
            MRGSLog.warning("MRGService initialization method was called more than once!");
            ComponentRegistry.getInstance().multipleInitCalls = true;
            return;
        }
        initStarted = true;

        long startTime = System.currentTimeMillis();
        MRGSLog.function();

        ComponentRegistry testRegistry = ComponentRegistry.getInstance();
        testRegistry.packageName = context.getPackageName();
        testRegistry.initStarted = true;

        MRGSLog.d(String.format("MRGS Initialization (%s:%s)", "6.7.0", 11377));
        this.appContext = context.getApplicationContext();
        loadDelegate = delegate;

        // May be null when the log file sink cannot be created. The same possibly-null value is
        // handed to Logger2 and to MRGSTransferManager.init.
        logger = createRemoteLogger(context);
        Logger2.getInstance().remoteLogger = logger;

        ApplicationInfo2 params2 = (ApplicationInfo2)AppInfo.get();
        params2.apiKey = params.getAppId();
        params2.clientKey = params.getAppSecret();

        MrgServiceConfig config = MrgServiceConfig.instance;
        // Module configs are keyed by class, so a second module of the same class replaces the
        // first one. Null entries are skipped.
        config.params = params.copy();
        if (modules != null && !modules.isEmpty()) {
            for (Copyable module : modules) {
                if (module != null) {
                    config.cache.put(module.getClass(), module.copy());
                }
            }
        }
        config.saveParams(appContext);

        MRGSLog.function();
        debuggable = params.isDebuggable();
        crashReportEnabled = params.isCrashReportEnabled();
        testDevice = params.isTestDevice();
        utmSource = params.getUtmSource();
        // Must be set before checkVersionCompatibility runs below, because it decides whether
        // reflection failures throw.
        Reflection.throwOnFailure = debuggable;
        final MRGSPlatform platform = params.getPlatform();
        boolean isAnonymized = params.isUserAnonymizationEnabled();
        // Anonymization and platform are set on the id providers before dispatcher.initModules
        // runs.
        Anonymization.enabled = isAnonymized;
        FirstIdProvider.initialize(platform, isAnonymized);
        SecondIdProvider.initialize(platform, isAnonymized);
        OpenUdidManager.getInstance().platform = platform;
        OpenUdidManager.getInstance().anonymized = isAnonymized;
        HashMap modulesConfigCache = config.cache;
        HashMap externalSdks = config.externalSdks;
        dispatcher.initModules(this, config.params, modulesConfigCache, externalSdks);

        ServerDataMessageCallback callBack = new ServerDataMessageCallback(this);
        // Messages that onError posts are handled on the main thread by ServerDataMessageCallback.
        handler = new Handler(Looper.getMainLooper(), callBack);

        Thread curThread = Thread.currentThread();
        Thread.UncaughtExceptionHandler prevExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        CrashReporter handler = new CrashReporter(prevExceptionHandler);
        // The CrashReporter wraps the current default handler, but it is installed only on the
        // thread that called initialize. Other threads keep the default handler.
        curThread.setUncaughtExceptionHandler(handler);

        MRGSLog.d("initialization MRGService!");

        // Runs after the modules are set up. A mismatch throws here and leaves initStarted true
        // and initialized false.
        checkVersionCompatibility();
        MRGSTransferManager.init(logger, this);
        TransferManager.init(this);
        sendUtmSource(context);

        // Server data is only enabled when the caller supplied a delegate.
        if (delegate != null) {
            MRGSServerData.getInstance().enable();
        }

        // Double-checked lazy creation, so concurrent callers end up sharing one DeferredListener.
        if (CallbackHubProvider.instance == null) {
            synchronized (CallbackHubProvider.class) {
                if (CallbackHubProvider.instance == null) {
                    CallbackHubProvider.instance = new DeferredListener();
                }
            }
        }
        CallbackHubProvider.instance.attachListener(new ServiceActivityStartListener(this));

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
        // Marks mob tracking as enabled only when the dispatcher provides it.
        configManager.mobTrackingEnabled = dispatcher.mobTracking != null;
        // Makes this object a config listener, so onConfigUpdated forwards later configs to the
        // modules.
        configManager.listeners.add(this);
        addActionListener("config", configManager);
        // Sent last, after the "config" action listener and the config listener are in place, so
        // the reply cannot arrive before anything is listening for it.
        configManager.sendConfigRequest();

        // Reached only if no earlier step threw.
        initialized = true;
        testRegistry.initialized = true;
        long loadDuration = System.currentTimeMillis() - startTime;
        MRGSLog.d("[TIMING] MRGS.service() took " + loadDuration + " ms");
    }

    @Override
    public final Activity getCurrentActivity() {
        List activities = (List) activityStack.a;
        return activities.size() == 0 ? null : (Activity)activities.get(0);
    }

    @Override
    public final int getServerTime() {
        // Returns 0 until a reply has carried "currentTime". For example, server 1000 and local
        // 990 give an offset of 10, and a later local 1200 reports 1210.
        return serverTimeOffset != Integer.MIN_VALUE ? MrgsUtils.currentUnixTime() + serverTimeOffset : 0;
    }

    @Override
    public final void onError(MRGSMap params, String data) {
        ArrayList<TransferResultListener> copy;
        MRGSLog.function();
        MRGSLog.d("loadData = ".concat(data));

        MRGSMap message = MRGSJson.mapWithString(data);
        if (message != null && message.valueForKey("action") != null) {
            Object state = null;

            // An isTest value of "1" sets debuggable permanently, while the logger's debugOutput
            // follows the value both ways.
            if (message.containsKey("isTest")) {
                String value = (String)message.get("isTest");
                this.debuggable = this.debuggable || "1".equals(value);
                if (this.logger != null) {
                    this.logger.settings.debugOutput = "1".equals(value);
                }
            }
            String action = message.valueForKey("action").toString();

            copy = null;
            synchronized (this) {
                List resultListenerList = (List)this.actionListeners.get(action);
                if (resultListenerList != null) {
                    copy = new ArrayList<TransferResultListener>(resultListenerList);
                }
            }
            // Listeners run before currentTime is applied, so a listener calling getServerTime
            // still sees the previous offset.
            if (copy != null) {
                for (TransferResultListener listener : copy) {
                    listener.onError(params, data);
                }
            }

            if (message.containsKey("currentTime")) {
                // A value that is not an integer throws NumberFormatException and ends handling of
                // this reply.
                int currentTime = Integer.parseInt(message.valueForKey("currentTime").toString());
                serverTimeOffset = currentTime - MrgsUtils.currentUnixTime();
            }

            if (action.equals("Tracking")) {
                // An "OK" reply to a Tracking request clears the stored referral params and marks
                // the referral as checked. If the request carried SENDING_PARAMS.VENDOR true, as
                // sendUtmSource sets it, MRGSIsSourceSent is also recorded, so sendUtmSource
                // returns early on later starts.
                if (message.containsKey("response")) {
                    if (message.get("response").equals("OK")) {
                        MRGSBroadcastReceiver.removeReferralParams();
                        MrgsUtils.writeBooleanPref("MRGSIsRefferChecked", true);
                        state = params.getFromPath("SENDING_PARAMS", "VENDOR");
                        if (state != null ? (Boolean) state : false) {
                            MrgsUtils.writeBooleanPref("MRGSIsSourceSent", true);
                        }
                    }
                }
            }

            // A reply with errorText is only logged from here on and is never passed to the
            // handler.
            Object object = message.valueForKey("errorText");
            if (object != null) {
                String errorText = object.toString();
                MRGSLog.d("action = " + action);
                MRGSLog.d("errorText = " + errorText);
                return;
            }

            if (action.equals("ServerData")) {
                MRGSMap response = (MRGSMap) message.valueForKey("response");

                if (response != null) {
                    MRGSMap clientMap = (MRGSMap) response.valueForKey("client");

                    // The client map is posted only when a delegate was supplied at init and the
                    // response contains "client". arg1 tells ServerDataMessageCallback which kind
                    // of reply it is.
                    if (loadDelegate != null) {
                        if (clientMap != null) {
                            Message msg = new Message();
                            msg.arg1 = 1000;
                            msg.obj = clientMap;
                            handler.sendMessage(msg);
                        }
                    } else {
                        MRGSLog.error("_loadDelegate is null");
                    }
                }
            } else if (action.equals("PromoBanners")) {
                // Same path as ServerData, but with its own arg1 value.
                if (loadDelegate != null) {
                    MRGSMap response = (MRGSMap) message.valueForKey("response");
                    MRGSMap clientMap = response != null ? (MRGSMap) response.valueForKey("client") : null;
                    if (clientMap != null) {
                        Message msg = new Message();
                        msg.arg1 = 1001;
                        msg.obj = clientMap;
                        handler.sendMessage(msg);
                    }

                } else {
                    MRGSLog.error("_loadDelegate is null");
                }
            }

        }
    }

    public final void sendUtmSource(Context context) {
        // Skips the whole lookup once a vendor source send has been confirmed by the server.
        if (MrgsUtils.readBooleanPref("MRGSIsSourceSent", false))
            return;

        String utm_source = null;
        String vendor_app = "com.my.games.vendorapp";

        if (androidx.compose.foundation.text.m_2.i(utmSource)) {
            utm_source = utmSource;
        } else {
            // Looks in the vendor app's package for a string resource named after this app's
            // package name. getIdentifier returns 0 when there is none, and a vendor app that is
            // not installed is only logged.
            try {
                Context vendorContext = context.createPackageContext(vendor_app, Context.CONTEXT_RESTRICTED);
                String package_name = context.getPackageName();
                int p = vendorContext.getResources().getIdentifier(package_name, "string", vendorContext.getPackageName());
                if (p > 0) {
                    utm_source = vendorContext.getResources().getString(p);
                }
            } catch (PackageManager.NameNotFoundException e) {
                String msg = String.format("Could not find source app %s", vendor_app);
                MRGSLog.d(msg);
            }
        }

        // Sends only a non-empty source. The VENDOR flag is what lets the Tracking "OK" branch of
        // onError record MRGSIsSourceSent. The source is also stored locally and passed on to
        // MRGSBroadcastReceiver.
        if (utm_source != null && utm_source.length() > 0) {
            MRGSMap tracking = new MRGSMap();
            tracking.put("GET", new MRGSMap("action", "Tracking"));
            tracking.put("POST", new MRGSMap("tracking", new MRGSMap("utm_source", utm_source)));
            // This flag means that we will send event IMMEDIATELY
            tracking.put("SENDING_PARAMS", new MRGSMap("SEND_NOW", Boolean.TRUE).addObject("VENDOR", Boolean.TRUE));
            MRGSTransferManager.send(tracking);
            MrgsUtils.writeStringPref("MRGSUtmSource", utm_source);

            MRGSBroadcastReceiver.onVendorReceive(context, utm_source);
        }
    }

    @Override
    public final boolean isAppActive() {
        return appActive;
    }

    @Override
    public final boolean isCrashReportEnabled() {
        return crashReportEnabled;
    }

    @Override
    public final boolean isDebuggable() {
        return debuggable;
    }

    @Override
    public final boolean isInitialized() {
        return initialized;
    }

    @Override
    public final boolean isTestDevice() {
        return testDevice;
    }

    /**
     * Returns null instead of throwing, so initialization continues without a remote logger.
     */
    private static LogFileSink createRemoteLogger(Context context) {
        LogFileSink logger = null;

        try {
            logger = new LogFileSink(context);
        } catch (Exception e) {
            Log.e("MRGService", "Couldn't create a logger.", e);
        }

        return logger;
    }

    /**
     * Does nothing for an unknown action. A list that becomes empty stays in the map.
     */
    public final synchronized void removeActionListener(String action, TransferResultListener listener) {
        List<TransferResultListener> resultListenerList = actionListeners.get(action);
        if (resultListenerList == null) {
            return;
        }

        resultListenerList.remove(listener);
    }

    @Override
    public final void onConfigUpdated(MRGSConfig config) {
        for (Module module : (ArrayList<Module>) dispatcher.modules) {
            if (module instanceof ConfigListener) {
                ((ConfigListener) module).onConfigUpdated(config);
            }
        }
    }
}
