/*
 * Wraps one SharedPreferences file, opened in private mode from the SDK's app context, and passes
 * every read and listener call straight to it. edit() wraps a fresh platform editor in a
 * PreferencesEditor each time. That wrapper's put, remove and clear calls return the wrapper
 * itself, so a chain of calls stays on it until commit or apply hands the batch to the platform
 * editor.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import games.my.mrgs.MRGService;

import java.util.Map;
import java.util.Set;

/**
 * The SDK's private preference files (one per name) in the app's context: a SharedPreferences whose
 * editor is a {@link PreferencesEditor}.
 */
public final class LocalPreferences implements SharedPreferences {
    private final SharedPreferences prefs;

    /**
     * The constructor is private, so open is the only way to get an instance.
     */
    private LocalPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Each call creates a new wrapper, but Android returns the same SharedPreferences object for
     * the same name within a process, so all wrappers for one name see the same data.
     */
    public static LocalPreferences open(String name) {
        Context context = MRGService.getAppContext();
        return new LocalPreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return prefs.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public Editor edit() {
        // Every edit() call wraps a new platform editor, so changes made through separate edit()
        // calls are committed separately.
        return new PreferencesEditor(prefs.edit());
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Android holds these listeners only weakly, so a caller has to keep its own reference or
        // the listener can be collected and stop receiving changes.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static final class PreferencesEditor implements Editor {
        /**
         * Public, so callers can reach the platform editor directly.
         */
        public final Editor delegate;

        PreferencesEditor(Editor editor) {
            this.delegate = editor;
        }

        @Override
        public Editor putString(String key, @Nullable String value) {
            delegate.putString(key, value);
            // Returning the wrapper, not the delegate, keeps a chained call going through this
            // class.
            return this;
        }

        @Override
        public Editor putStringSet(String key, @Nullable Set<String> values) {
            delegate.putStringSet(key, values);
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            delegate.putInt(key, value);
            return this;
        }

        @Override
        public Editor putLong(String key, long value) {
            delegate.putLong(key, value);
            return this;
        }

        @Override
        public Editor putFloat(String key, float value) {
            delegate.putFloat(key, value);
            return this;
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            delegate.putBoolean(key, value);
            return this;
        }

        @Override
        public Editor remove(String key) {
            delegate.remove(key);
            return this;
        }

        @Override
        public Editor clear() {
            // Android performs a clear first at commit, whatever order it was called in, so puts
            // in the same batch survive it.
            delegate.clear();
            return this;
        }

        @Override
        public boolean commit() {
            // Writes synchronously and returns whether the write succeeded.
            return delegate.commit();
        }

        @Override
        public void apply() {
            // Updates memory at once and writes to disk in the background, reporting no result.
            delegate.apply();
        }
    }
}
