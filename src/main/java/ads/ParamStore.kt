/*
 * Holds string parameters in a map guarded by the instance's monitor, so writes, removals,
 * clearing and copying out never interleave between threads. A null value removes the key instead
 * of storing null, so the map holds no null values. A companion helper reports whether a
 * permission is granted and treats any failure of the check as denied.
 */
package ads

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.compose.material.FailureLogger

/**
 * state holds a HashMap or a function, depending on the constructor. The map methods cast it, so
 * they work only after the no-argument constructor. (The error-view half of this merged class is
 * api/errors/ErrorViewHandler.)
 */
abstract class ParamStore {

    @JvmField
    val state: Any

    constructor() {
        state = HashMap<String, String>()
    }

    constructor(initializer: Function0<*>) {
        state = initializer
    }

    @Synchronized
    fun put2(key: String?, value: String?) {
        // TextUtils.isEmpty is true for both null and "", so either kind of key is ignored without
        // error.
        if (TextUtils.isEmpty(key)) {
            return
        }
        if (value == null) {
            // remove2 takes the same monitor again, which works because synchronized locks are
            // reentrant.
            this.remove2(key)
        } else {
            @Suppress("UNCHECKED_CAST")
            (state as MutableMap<String?, String>)[key] = value
        }
    }

    @Synchronized
    fun copyTo(to: MutableMap<String, String>) {
        @Suppress("UNCHECKED_CAST")
        to.putAll(state as Map<String, String>)
    }

    @Synchronized
    fun clear2() {
        (state as MutableMap<*, *>).clear()
    }

    @Synchronized
    fun remove2(key: String?): Boolean {
        @Suppress("UNCHECKED_CAST")
        val values = state as MutableMap<String?, String>
        if (values.containsKey(key)) {
            values.remove(key)
            return true
        }
        return false
    }

    companion object {
        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean {
            // Starting from PERMISSION_DENIED means a check that throws yields false.
            var isGranted = PackageManager.PERMISSION_DENIED
            try {
                isGranted = context.checkCallingOrSelfPermission(permission)
            } catch (e2: Throwable) {
                FailureLogger.log(e2, "unable to check " + permission + " permission! Unexpected throwable in Context.checkCallingOrSelfPermission() method: ")
            }

            return isGranted == PackageManager.PERMISSION_GRANTED
        }
    }
}
