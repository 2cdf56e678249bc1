/*
 * Declares string key-value storage. Some calls take a section or an isPrefixed flag, some reads
 * fall back to a supplied default, and one returns a raw list.
 */
package app.storage2;

import java.util.ArrayList;

public interface StorageBridge {

    int BEGIN_VALUE = 0;

    String getValue(String key, String defaultValue);

    ArrayList getList(String key, boolean isPrefixed);

    void setValue(String key, String value, boolean isPrefixed);

    void removeValue(String key, String value);

    void putValueWithFlag(String section, String key, String value, boolean isPrefixed);

    String getValueOrDefault(String key, String defaultValue, boolean isPrefixed);

    void setValues(String section, String key, String value);
}
