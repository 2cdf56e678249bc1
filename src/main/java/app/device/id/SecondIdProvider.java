/*
 * A process-wide IdProvider that forwards to a delegate chosen by platform: the Google app set id
 * provider on ANDROID and the Huawei ODID provider on HUAWEI. It uses an empty provider when
 * disabled or on any other platform. initialize then triggers a background fetch through
 * ProviderIUpdateTask. OpenUdidRetriever queries it second, after FirstIdProvider returns no
 * usable id.
 */
package app.device.id;

import android.content.Context;

import device.id.GoogleAppSetIdProvider;
import device.id.HuaweiOdidProvider;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSPlatform;

import executor.BackgroundExecutor;

public final class SecondIdProvider implements IdProvider {

    public static SecondIdProvider instance = null;

    public IdProvider delegate;

    public static SecondIdProvider getInstance() {
        SecondIdProvider localInstance = instance;
        if (localInstance == null) {
            synchronized (SecondIdProvider.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new SecondIdProvider();
                }
            }
        }
        return localInstance;
    }

    public static void initialize(MRGSPlatform platform, boolean disabled) {
        MRGSLog.function();

        final SecondIdProvider instance = getInstance();
        // Unlike FirstIdProvider, any platform not listed here gets an empty provider rather than
        // a Google one.
        if (disabled) {
            instance.delegate = new EmptyIdProvider();
        } else if (platform == MRGSPlatform.ANDROID) {
            instance.delegate = GoogleAppSetIdProvider.getInstance();
        } else if (platform == MRGSPlatform.HUAWEI) {
            instance.delegate = HuaweiOdidProvider.getInstance();
        } else {
            instance.delegate = new EmptyIdProvider();
        }
        // Runs after delegate is assigned, so the task fetches through the provider just chosen.
        BackgroundExecutor.execute(new ProviderIUpdateTask(instance));
    }

    @Override
    public IdResult fetchIdResult(Context context) throws Exception, NoClassDefFoundError {
        // Needs initialize to have run first, because delegate is dereferenced directly here.
        return delegate.fetchIdResult(context);
    }

    @Override
    public boolean isAvailable() {
        return delegate != null && delegate.isAvailable();
    }

    @Override
    public String getId() {
        return delegate != null ? delegate.getId() : null;
    }
}
