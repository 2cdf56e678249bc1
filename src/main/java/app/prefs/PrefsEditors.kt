/*
 * Extension helpers that write a nullable value, or remove the key when the value is null, so a
 * later contains check or default read sees the key as absent. The androidx edit block applies the
 * change asynchronously by default.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit

fun SharedPreferences.putBooleanOrRemove(key: String, value: Boolean?) = edit {
    if (value == null) remove(key)
    else putBoolean(key, value)
}

fun SharedPreferences.putIntOrRemove(key: String, value: Int?) = edit {
    if (value == null) remove(key)
    else putInt(key, value)
}

fun SharedPreferences.putStringOrRemove(key: String, value: String?) = edit {
    if (value == null) remove(key)
    else putString(key, value)
}
