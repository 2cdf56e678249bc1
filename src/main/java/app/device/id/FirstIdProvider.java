/*
 * A process-wide IdProvider that forwards each call to a delegate chosen once from the platform.
 * initialize uses an empty provider when disabled or on FACEBOOK_CLOUD, the Huawei advertising-id
 * provider on HUAWEI, and the Google one on every other platform. It then starts a background
 * fetch through ProviderBUpdateTask. OpenUdidRetriever uses it as its first id source, and only
 * when delegate has been set.
 */
package app.device.id;

import android.content.Context;

import device.ads.GoogleAdvertisingIdProvider;
import device.ads.HuaweiAdvertisingIdProvider;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSPlatform;

import executor.BackgroundExecutor;

public final class FirstIdProvider implements IdProvider {

    public static FirstIdProvider instance = null;

    public IdProvider delegate;

    /**
     * Creates the instance lazily and checks again under the class lock, so concurrent first calls
     * get the same object.
     */
    public static FirstIdProvider getInstance() {
        FirstIdProvider localInstance = instance;
        if (localInstance == null) {
            synchronized (FirstIdProvider.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new FirstIdProvider();
                }
            }
        }
        return localInstance;
    }

    public static void initialize(MRGSPlatform platform, boolean disabled) {
        MRGSLog.function();

        final FirstIdProvider instance = getInstance();
        if (disabled) {
            instance.delegate = new EmptyIdProvider();
        } else if (platform == MRGSPlatform.HUAWEI) {
            instance.delegate = HuaweiAdvertisingIdProvider.getInstance();
        } else if (platform == MRGSPlatform.FACEBOOK_CLOUD) {
            instance.delegate = new EmptyIdProvider();
        } else {
            instance.delegate = GoogleAdvertisingIdProvider.getInstance();
        }

        // Warms up the chosen delegate off the calling thread; the task discards the result and
        // only logs failures.
        BackgroundExecutor.execute(new ProviderBUpdateTask(instance));
    }

    @Override
    public IdResult fetchIdResult(Context context) throws Exception, NoClassDefFoundError {
        return delegate.fetchIdResult(context);
    }

    @Override
    public boolean isAvailable() {
        // Reports unavailable until initialize has set a delegate, and getId likewise returns
        // null, instead of dereferencing a missing delegate.
        return delegate != null && delegate.isAvailable();
    }

    @Override
    public String getId() {
        return delegate != null ? delegate.getId() : null;
    }
}
