/*
 * Holds one lazily created instance per class in a static map, plus a single registry object
 * carrying start-up flags and a list of problem messages. get creates an instance by reflection on
 * first request and returns the same object afterwards; register only forces that creation.
 * Modules add failures and messages to the problem list. buildResult turns the flags, each
 * StatusInfo component's state and the problems into an integration check result.
 */
package registry;

import android.util.Log;

import diagnostics.StatusInfo;

import games.my.mrgs.MRGSIntegrationCheckResult;
import games.my.mrgs.MRGServiceParams;

import integration.IntegrationCheckResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared instance per state class of the bundled SDK, plus the SDK's own start-up record
 * that the integration check reports.
 */
public final class ComponentRegistry {
    /**
     * A LinkedHashMap keeps creation order, so buildResult lists components in the order they were
     * first requested. The map is guarded by the class lock.
     */
    private static final Map<Class<?>, Object> COMPONENTS = new LinkedHashMap<>();
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();

    public volatile String packageName;
    public volatile boolean multipleInitCalls;
    public volatile boolean initStarted;
    /** Cleared when a module refuses to start. */
    public volatile boolean initialised = true;
    /**
     * This flag is separate from initialised above; buildResult needs both to be true for success.
     */
    public volatile boolean initialized;
    public volatile boolean appStarted;
    public volatile boolean stopped;
    public volatile boolean userIdSet;
    public volatile boolean resultReady;
    private final List<String> problems = new ArrayList<>();

    private ComponentRegistry() {
    }

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public static ComponentRegistry getDiagnostics() {
        return INSTANCE;
    }

    public static ComponentRegistry logger() {
        return INSTANCE;
    }

    /** The shared instance of the class, made with its no-argument constructor on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        Object component = COMPONENTS.get(type);
        if (component == null) {
            try {
                // A class without an accessible no-argument constructor ends in
                // IllegalStateException. Nothing is cached then, so the next call tries again.
                component = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
            COMPONENTS.put(type, component);
        }
        return (T) component;
    }

    public static void register(Class<?> type) {
        get(type);
    }

    /**
     * Marks the start-up as failed as well as recording the message; report only records it.
     */
    public synchronized void registerFailure(String module, String message) {
        initialised = false;
        problems.add(module + ": " + message);
    }

    public synchronized void report(String source, String message) {
        problems.add(source + ": " + message);
    }

    public void reportError(String source, String message) {
        Log.e("MRGService", source + ": " + message);
        report(source, message);
    }

    public void error(String source, String message) {
        reportError(source, message);
    }

    /** The report of the integration check: the start-up record and every module's state. */
    public synchronized IntegrationCheckResult buildResult(MRGServiceParams params) {
        StringBuilder text = new StringBuilder();
        text.append("MRGService{\n\tpackageName: ").append(packageName)
                .append("\n\tinitialized: ").append(initialized)
                .append("\n\tmultipleInitCalls: ").append(multipleInitCalls)
                .append("\n\tappStarted: ").append(appStarted)
                .append("\n\tuserIdSet: ").append(userIdSet)
                .append("\n\tparams: ").append(params)
                .append("\n}\n");
        StringBuilder warnings = new StringBuilder();
        // get and register lock on the class, so the map is read under that lock; the instance
        // lock of this method is taken first.
        synchronized (ComponentRegistry.class) {
            for (Object component : COMPONENTS.values()) {
                if (component instanceof StatusInfo) {
                    StatusInfo info = (StatusInfo) component;
                    text.append(info.describeState()).append('\n');
                    warnings.append(info.getValidationMessage());
                }
            }
        }
        for (String problem : problems) {
            warnings.append(problem).append('\n');
        }
        // Success needs both start flags and no warning text at all, so any problem entry or any
        // non-empty validation message fails the check. Example: with initialized true, one
        // registerFailure clears initialised and adds a problem line, so the status is FAILED.
        boolean ok = initialized && initialised && warnings.length() == 0;
        return new IntegrationCheckResult(ok ? MRGSIntegrationCheckResult.Status.SUCCESS
                : MRGSIntegrationCheckResult.Status.FAILED, text.append(warnings).toString());
    }
}
