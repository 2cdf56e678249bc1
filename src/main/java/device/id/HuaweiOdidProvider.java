/*
 * Fetches the Huawei ODID once and caches it for the process. fetchIdResult uses double-checked
 * locking to call fetchOdid. fetchOdid asks OpenDevice's client for an ODID task, has a
 * single-thread executor poll it, and waits up to 15 seconds before cancelling the poll. getId and
 * isAvailable only read cachedInfo, giving null and false before a successful fetch.
 */
package device.id;

import strings.StringBuilderAppender;

import app.device.id.IdProvider;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.opendevice.OpenDevice;
import com.huawei.hms.opendevice.OpenDeviceClient;
import com.huawei.hms.support.api.opendevice.OdidResult;

import games.my.mrgs.MRGSLog;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public final class HuaweiOdidProvider implements IdProvider {

  /**
   * Volatile, so the double-checked locking in getInstance publishes a fully built provider.
   */
  public static volatile HuaweiOdidProvider instance;

  /** The one provider, made on first use. */
  public static HuaweiOdidProvider getInstance() {
    HuaweiOdidProvider local = instance;
    if (local == null) {
      synchronized (HuaweiOdidProvider.class) {
        local = instance;
        if (local == null) {
          instance = local = new HuaweiOdidProvider();
        }
      }
    }
    return local;
  }

  public final ExecutorService executor;
  /**
   * Volatile and set only under the lock in fetchIdResult; it stays null until a fetch succeeds.
   */
  public volatile OdidInfo cachedInfo;

  public HuaweiOdidProvider() {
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

  public final String fetchOdid(Context context) throws Exception {
    final OpenDeviceClient odidClient = OpenDevice.getOpenDeviceClient(context);
    final Task<OdidResult> odidTask = odidClient.getOdid();

    final FutureTask<OdidResult> futureTask =
        new FutureTask<>(new OdidTaskCallable(odidTask));

    // The executor has one thread, so a second fetch would queue behind a poll that never ends.
    executor.submit(futureTask);
    // On timeout get throws and the poll is cancelled, which frees the single worker.
    try {
      final OdidResult odidResult = futureTask.get(15L, TimeUnit.SECONDS);
      return odidResult.getId();
    } finally {
      // This also runs after success. The task has already finished by then, so cancel has no
      // effect.
      futureTask.cancel(true);
    }
  }

  @Override
  public IdProvider.IdResult fetchIdResult(Context context) throws Exception, NoClassDefFoundError {
    MRGSLog.function();

    OdidInfo result = cachedInfo;
    // The unlocked read serves later calls cheaply. The re-read under the lock keeps concurrent
    // first calls from fetching twice.
    if (result == null) {
      synchronized (this) {
        result = cachedInfo;
        if (result == null) {
          // An exception from fetchOdid skips the assignment, leaving cachedInfo null, so a later
          // call retries.
          final String odid = fetchOdid(context);
          cachedInfo = new OdidInfo(odid);
          result = cachedInfo;
        }
      }
    }
    return result;
  }

  // Polls the task until it completes, then returns its result or rethrows its failure.
  public static final class OdidTaskCallable implements Callable<OdidResult> {
    public final Task<OdidResult> task;

    public OdidTaskCallable(Task task) {
      this.task = task;
    }

    @Override
    public final OdidResult call() throws Exception {
      Task<OdidResult> current;
      while (true) {
        current = task;
        if (current.isComplete()) {
          break;
        }
        // Example: a task that finishes 1.2 s in is seen on the fourth check, at about 1.5 s
        // (checks at 0, 0.5, 1.0 and 1.5 s).
        Thread.sleep(500L);
      }
      if (current.isSuccessful()) {
        return current.getResult();
      }
      Exception exception = current.getException();
      if (exception != null) {
        throw exception;
      }
      // Reached when the task completed without success and without an exception.
      throw new IllegalStateException();
    }
  }

  public static final class OdidInfo implements IdProvider.IdResult {
    public final String vendorId;

    public OdidInfo(String vendorId) {
      this.vendorId = vendorId;
    }

    @Override
    public final String getId() {
      return vendorId;
    }

    @Override
    public final String toString() {
      // isLimitAdTrackingEnabled=false is a fixed literal, not taken from the ODID.
      return StringBuilderAppender.appendAndBuild(new StringBuilder("HuaweiVendor.Info{vendorId='"), vendorId, "', isLimitAdTrackingEnabled=false}");
    }
  }
}
