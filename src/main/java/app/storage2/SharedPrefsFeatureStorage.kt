package app.storage2

import android.content.SharedPreferences

/**
 * A StorageBridge over SharedPreferences files: the methods that name a section write to the file
 * of that name, the others to the file "feature_storage". On getList, isPrefixed makes the key a
 * prefix of the keys listed; the other methods keep keys as given.
 */
class SharedPrefsFeatureStorage(private val opener: (String) -> SharedPreferences) : StorageBridge {

    private val prefs by lazy { opener(FILE) }

    override fun getValue(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    override fun getList(key: String, isPrefixed: Boolean): ArrayList<String> =
        prefs.all.keys.filterTo(ArrayList()) { if (isPrefixed) it.startsWith(key) else it == key }

    override fun setValue(key: String, value: String?, isPrefixed: Boolean) {
        prefs.edit().putString(key, value).apply()
    }

    /** Removes the key; with a value, only while it holds that value. */
    override fun removeValue(key: String, value: String?) {
        if (value == null || prefs.getString(key, null) == value) prefs.edit().remove(key).apply()
    }

    override fun putValueWithFlag(section: String, key: String, value: String?, isPrefixed: Boolean) {
        opener(section).edit().putString(key, value).apply()
    }

    override fun getValueOrDefault(key: String, defaultValue: String?, isPrefixed: Boolean): String? =
        getValue(key, defaultValue)

    override fun setValues(section: String, key: String, value: String?) {
        opener(section).edit().putString(key, value).apply()
    }

    private companion object {
        const val FILE = "feature_storage"
    }
}
