// Stand-in for the outside API client SDK (not served): the key-value store that keeps tokens.
package com.vk.api.sdk;

public interface m_2 {
    void a(String key, String value);

    String get(String key);

    void remove(String key);
}
