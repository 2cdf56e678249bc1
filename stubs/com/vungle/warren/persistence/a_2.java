// Stand-in for the Vungle ads SDK (not served): the repository of ad objects. No ad is ever loaded,
// so nothing is stored and lookups find nothing.
package com.vungle.warren.persistence;

public class a_2 {
    /** Told when a repository call ends. */
    public interface n_2 {
        void a(Object result);
    }

    public final DatabaseHelper a;

    public a_2(DatabaseHelper helper) {
        this.a = helper;
    }

    /** The stored object of the type with the id, or null. */
    public static Object a(a_2 repository, Class<?> type, String id) {
        return null;
    }

    /** The stored object with the key, or null. */
    public static Object d(a_2 repository, String key) {
        return null;
    }
}
