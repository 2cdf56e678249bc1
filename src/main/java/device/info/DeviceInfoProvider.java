/*
 * Supplies app and device identifiers, plus an initialize hook that takes the application and a
 * thread pool.
 */
package device.info;

import android.app.Application;

import java.util.concurrent.ThreadPoolExecutor;

public interface DeviceInfoProvider {
    String getAppId();

    String getDeviceId();

    void initialize(Application application, ThreadPoolExecutor threadPoolExecutor);
}
