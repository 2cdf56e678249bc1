/*
 * Registration points for ActivityResultListener callbacks and for JsBridgeFeature objects.
 */
package browser.callbacks;

import com.vk.superapp.browser.internal.bridges.js.features.JsBridgeFeature;

public interface BrowserRegistry {

    void addActivityResultListener(ActivityResultListener listener);

    void addJsFeature(JsBridgeFeature feature);
}
