/*
 * Creates objects and calls an "onReceive" method by reflection, caching loaded classes by name.
 * Failures are logged and, when throwOnFailure is set, rethrown wrapped in a RuntimeException;
 * otherwise the caller gets a holder whose target stays null.
 */
package games.my.mrgs.internal;

import games.my.mrgs.MRGSLog;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

/**
 * Helper class to create instances of other MRGService classes via reflection.
 */
public final class Reflection {
    /**
     * When false, reflection failures are only logged and never interrupt the caller.
     */
    public static boolean throwOnFailure;

    public static InstanceHolder createInstance(String className) {
        InstanceHolder holder = new InstanceHolder();
        try {
            Class<?> clazz = ClassCache.loadClass(className);
            // A private no-argument constructor also works, because access is forced on the next
            // line.
            Constructor<?> constructor = clazz.getDeclaredConstructor(new Class[]{});
            constructor.setAccessible(true);
            holder.target = constructor.newInstance();
        } catch (Exception e) {
            error(String.format("[REFLECTION] Fail to create instance of class %s via reflection", className), e);
        }
        return holder;
    }

    public static InstanceHolder newInstance(String className) {
        InstanceHolder holder = new InstanceHolder();
        try {
            // Unlike createInstance, this uses Class.newInstance, which needs an accessible
            // no-argument constructor.
            holder.target = ClassCache.loadClass(className).newInstance();
        } catch (Exception e) {
            error(String.format("[REFLECTION] Fail to create instance of class %s via reflection", className), e);
        }
        return holder;
    }

    /**
     * Loading by name also initializes the class. Only ClassNotFoundException maps to false; any
     * other loading error propagates.
     */
    public static boolean classExists(String className) {
        try {
            ClassCache.loadClass(className);
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    private static void error(String message, Exception e) {
        MRGSLog.error(message, e);
        if (throwOnFailure) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Cache of classes loaded by name
     */
    public static final class ClassCache {
        /**
         * Only successful loads are stored, so lookups of a missing class call Class.forName each
         * time.
         */
        public static final Hashtable classCache = new Hashtable<>();

        public static Class<?> loadClass(String name) throws ClassNotFoundException {
            Class<?> cls;
            if (classCache.containsKey(name)) {
                cls = (Class<?>) classCache.get(name);
            } else {
                cls = Class.forName(name);
                classCache.put(name, cls);
            }
            return cls;
        }
    }

    /**
     * Wrapper around instance of reflected class. It allows to invoke specific methods at runtime
     */

    public static final class InstanceHolder {
        public Object target = null;

        public final void callOnReceive(Class[] types, Object... args) {
            // A count mismatch throws whatever throwOnFailure says, before the target is checked.
            if (args.length != types.length) {
                throw new RuntimeException(String.format("Number of passed types (%d) does not match number of passed arguments (%d)",
                        Integer.valueOf(types.length), Integer.valueOf(args.length)));
            }
            Object instance = target;
            if (instance == null) {
                MRGSLog.error(String.format("[REFLECTION] Cannot call dynamic method %s on null-object", "onReceive"));
                return;
            }
            try {
                // getMethod finds only public methods, inherited ones included, whose parameter
                // types match exactly.
                instance.getClass().getMethod("onReceive", types).invoke(target, args);
            } catch (Exception e) {
                MRGSLog.error(String.format("[REFLECTION] Fail to invoke dynamic method %s.%s via reflection",
                        target.getClass().getName(), "onReceive"), e);
                if (throwOnFailure) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
