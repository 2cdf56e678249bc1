/*
 * Static entry point of the SDK. The service overloads fill missing arguments with null and hand
 * initialization to MRGServiceImpl. getInstance lazily creates the single MRGServiceImpl that the
 * other static helpers cast to for its context and activity-result listeners. mmCookieSend builds
 * a nested request map for MRGSTransferManager, and onActivityResult passes an activity result to
 * every registered listener.
 */
package games.my.mrgs;

import app.tornerio.core.Copyable;
import app.ui.util.UrlAppender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.internal.ActivityResultListener;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.utils.optional.Consumer;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class MRGService {
	public static volatile MRGServiceImpl instance;

	/**
	 * Creates the service through getInstance if needed and returns its appContext field.
	 */
	public static Context getAppContext() {
		return ((MRGServiceImpl) getInstance()).appContext;
	}

	public static MRGService getInstance() {
		MRGServiceImpl localInstance = instance;
		if (localInstance == null) {
			synchronized (MRGService.class) {
				localInstance = instance;
				if (localInstance == null) {
					instance = localInstance = new MRGServiceImpl();
				}
			}
		}
		return localInstance;
	}

	public static void mmCookieSend(@NonNull final String[] cookies) {
		// Makes sure the service singleton exists before sending.
		getInstance();
		// Each cookie is keyed by UrlAppender.append("", i) for its array index i; an empty array
		// sends an empty cookie map.
		final MRGSMap cookieMap = new MRGSMap();
		for (int i = 0; i < cookies.length; i++) {
			cookieMap.addObject(UrlAppender.append("", i), cookies[i]);
		}
		// The request map holds GET with action mmCookieSend, POST with the cookie map, and
		// SENDING_PARAMS with SEND_NOW and SECURE both true.
		final MRGSMap request = new MRGSMap();
		request.put("GET", new MRGSMap("action", "mmCookieSend"));
		request.put("POST", new MRGSMap("cookie", cookieMap));
		final AbstractMap<Object, Object> sendingParams = new MRGSMap();
		final Boolean enabled = Boolean.TRUE;
		sendingParams.put("SEND_NOW", enabled);
		sendingParams.put("SECURE", enabled);
		request.put("SENDING_PARAMS", sendingParams);
		MRGSTransferManager.send(request);
	}

	public static void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, @Nullable Intent intent) {
		final MRGServiceImpl service = (MRGServiceImpl) getInstance();
		MRGSLog.d(String.format("MRGService.onActivityResult(%s, %d, %d, %s)",
				activity.getComponentName().flattenToShortString(), Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent));
		// Listeners are called on a copy of the list while its lock is held, so a listener that
		// adds or removes listeners during the call does not break the iteration; calls follow
		// list order.
		synchronized (service.callbacks) {
			for (Iterator iterator = new ArrayList<>(service.callbacks).iterator(); iterator.hasNext();) {
				final ActivityResultListener listener = (ActivityResultListener) iterator.next();
				listener.onActivityResult(requestCode, resultCode, intent);
			}
		}
	}

	/**
	 * Convenience overload with no server data delegate.
	 */
	public static void service(@NonNull final Context context, @NonNull final String appId, @NonNull final String appSecret) {
		service(context, appId, appSecret, null);
	}

	/**
	 * Chains through the overloads with null services and a null delegate before reaching
	 * MRGServiceImpl.
	 */
	public static void service(@NonNull final Context context, @NonNull final MRGServiceParams serviceParams) {
		service(context, serviceParams, null);
	}

	public abstract void checkIntegration();

	abstract public void checkIntegration(final Consumer<MRGSIntegrationCheckResult> listener);

	public abstract Activity getCurrentActivity();

	abstract public int getServerTime();

	public abstract boolean isAppActive();

	public abstract boolean isCrashReportEnabled();

	public abstract boolean isDebuggable();

	public abstract boolean isInitialized();

	public abstract boolean isTestDevice();

	public static void service(@NonNull final Context context, @NonNull final String appId, @NonNull final String appSecret, @Nullable final MRGSServerData.MRGSServerDataDelegate delegate) {
		MRGServiceImpl.service(context, appId, appSecret, delegate);
	}

	public static void service(@NonNull final Context context, @NonNull final MRGServiceParams serviceParams, @Nullable final List<Copyable> services) {
		service(context, serviceParams, services, null);
	}

	public static void service(@NonNull final Context context, @NonNull final MRGServiceParams serviceParams, @Nullable final List<Copyable> services, @Nullable final MRGSServerData.MRGSServerDataDelegate delegate) {
		MRGServiceImpl.service(context, serviceParams, services, delegate);
	}
}
