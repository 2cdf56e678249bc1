/*
 * Fetches the Google App Set ID once and caches it for the process. getInstance hands out one
 * lazily made provider. fetchIdResult asks the App Set client for its task, has a single-thread
 * executor poll that task, waits up to 15 seconds, and stores the id in cachedInfo. getId and
 * isAvailable only read that cache, so they return null and false until a fetch has succeeded.
 */
package device.id;

import strings.StringBuilderAppender;

import app.device.id.IdProvider;

import android.content.Context;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;

import games.my.mrgs.MRGSLog;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public final class GoogleAppSetIdProvider implements IdProvider {

  /**
   * Volatile, so the double-checked locking in getInstance publishes a fully built provider to
   * other threads.
   */
  public static volatile GoogleAppSetIdProvider instance;

  /** The one provider, made on first use. */
  public static GoogleAppSetIdProvider getInstance() {
    GoogleAppSetIdProvider local = instance;
    if (local == null) {
      synchronized (GoogleAppSetIdProvider.class) {
        local = instance;
        if (local == null) {
          instance = local = new GoogleAppSetIdProvider();
        }
      }
    }
    return local;
  }
  public final ExecutorService executor;
  /**
   * Volatile and written under the lock in fetchIdResult; it stays null until the first successful
   * fetch.
   */
  public volatile AppSetVendorInfo cachedInfo;

  public GoogleAppSetIdProvider() {
    this.executor = Executors.newSingleThreadExecutor();
    this.cachedInfo = null;
  }

  @Override
  public String getId() {
    return cachedInfo != null ? cachedInfo.vendorId : null;
  }

  @Override
  public boolean isAvailable() {
    return cachedInfo != null && cachedInfo.vendorId != null;
  }

  @Override
  public IdProvider.IdResult fetchIdResult(Context context) throws Exception, NoClassDefFoundError {
    MRGSLog.function();

    AppSetVendorInfo result = cachedInfo;

    // The fast path reads the cache without locking. The second read inside synchronized stops two
    // threads from both fetching.
    if (result == null) {
      synchronized (this) {
        result = cachedInfo;
        if (result == null) {
          final AppSetIdClient client = AppSet.getClient(context);
          final Task<AppSetIdInfo> appSetIdTask = client.getAppSetIdInfo();

          final FutureTask<AppSetIdInfo> appSetIdTaskResult =
              new FutureTask<>(new AppSetTaskCallable(appSetIdTask));

          executor.submit(appSetIdTaskResult);
          // Blocks the caller for up to 15 s. A timeout or the task's failure comes out as an
          // exception from get, which leaves cachedInfo null, so the next call tries again.
          final AppSetIdInfo appSetIdInfo = appSetIdTaskResult.get(15L, TimeUnit.SECONDS);
          cachedInfo = new AppSetVendorInfo(appSetIdInfo.getId());

          result = cachedInfo;
        }
      }
    }
    return result;
  }

  // Polls the task until it completes, then returns its result or rethrows its failure.
  public static final class AppSetTaskCallable implements Callable {
    public final Task<AppSetIdInfo> task;

    public AppSetTaskCallable(Task task) {
      this.task = task;
    }

    @Override
    public final Object call() throws Exception {
      Task<AppSetIdInfo> current;
      while (true) {
        current = task;
        if (current.isComplete()) {
          break;
        }
        // The poll runs on the executor thread, not the caller's, checking every 500 ms.
        Thread.sleep(500L);
      }
      // Success returns the AppSetIdInfo. Failure rethrows the task's exception, or
      // IllegalStateException when the task completed with no exception.
      if (current.isSuccessful()) {
        return current.getResult();
      }
      Exception exception = current.getException();
      if (exception != null) {
        throw exception;
      }
      throw new IllegalStateException();
    }
  }

  public static final class AppSetVendorInfo implements IdProvider.IdResult {
    public final String vendorId;

    public AppSetVendorInfo(String vendorId) {
      this.vendorId = vendorId;
    }

    @Override
    public final String getId() {
      return vendorId;
    }

    @Override
    public final String toString() {
      // isLimitAdTrackingEnabled=false is a fixed literal, not read from any data.
      return StringBuilderAppender.appendAndBuild(new StringBuilder("GoogleVendor.Info{vendorId='"), vendorId, "', isLimitAdTrackingEnabled=false}");
    }
  }
}
