/*
 * Implements the tracker API by logging each entry and calling the static MyTracker SDK methods.
 * It also keeps state those calls need. A listener set after initialization still gets its init
 * callback. An attribution deep link is held until a listener exists. Launch tracking is forwarded
 * at most once. The last applied proxy host is cached so the SDK config is only changed when the
 * value really differs. Login and registration events are sent only when the SDK already has a
 * custom user id.
 */
package games.my.mrgs.my.tracker.internal;

import android.app.Activity;
import android.content.Context;

import androidx.compose.foundation.text.m_2;

import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerConfig;
import com.my.tracker.obfuscated.MultiActionRunnable;

import app.tornerio.MRGSConfig;

import executor.BackgroundExecutor;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.my.tracker.MRGSMyTracker;
import games.my.mrgs.my.tracker.MRGSMyTrackerParams;
import games.my.mrgs.utils.optional.Consumer;

import java.util.Map;

import app.optional.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import app.referrer.DeepLinkListener;

import registry.ComponentRegistry;

public final class MRGSMyTrackerImpl extends MRGSMyTracker {

    public final DeepLinkListener callbackHelper = new DeepLinkListener(this);

    public MRGSMyTrackerParams params;
    public MRGSMyTrackerListener listener;

    /**
     * When true, a listener registered later through setMyTrackerListener is notified at once
     * instead of waiting.
     */
    public boolean initComplete = false;
    public boolean launchTracked = false;

    public String proxyHost = null;
    /**
     * A deep link stored here is delivered once to the next non-null listener given to
     * setAttributionListener, then cleared.
     */
    public Optional<String> pendingAttribution = (Optional<String>) Optional.EMPTY;
    public Optional<MRGSMyTrackerAttributionListener> attributionListener = (Optional<MRGSMyTrackerAttributionListener>) Optional.EMPTY;

    @Override
    public void trackEvent(String name, Map<String, String> params) {
        MRGSLog.function();
        MyTracker.trackEvent(name, params);
    }

    @Override
    public void getInstanceId(Context context, Consumer<String> tracker) {
        MRGSLog.function();
        // A null callback returns before any background work is scheduled, so the instance id is
        // never fetched for nobody.
        if (null == tracker) return;
        BackgroundExecutor.execute(new MultiActionRunnable(2, context, tracker));
    }

    @Override
    public void setAttributionListener(final MRGSMyTrackerAttributionListener listener) {
        MRGSLog.function();

        // Replaces any previous listener; passing null leaves the optional empty.
        this.attributionListener = Optional.ofNullable(listener);

        // Replays a deep link that arrived before a listener existed, then clears it so the same
        // link is never delivered twice.
        if (null != listener && pendingAttribution.isPresent()) {
            listener.onDeepLink(pendingAttribution.get());
            this.pendingAttribution = (Optional<String>) Optional.EMPTY;
        }
    }

    @Override
    public void setBufferingPeriod(int seconds) {
        MRGSLog.function();
        MyTracker.getTrackerConfig().setBufferingPeriod(seconds);
    }

    @Override
    public void setForcingPeriod(int seconds) {
        MRGSLog.function();
        MyTracker.getTrackerConfig().setForcingPeriod(seconds);
    }

    @Override
    public void setLaunchTimeout(int seconds) {
        MRGSLog.function();
        MyTracker.getTrackerConfig().setLaunchTimeout(seconds);
    }

    @Override
    public void setMyTrackerListener(final MRGSMyTrackerListener l) {
        MRGSLog.function();
        listener = l;
        // Late registration: if initialization already finished, the callback fires right here;
        // otherwise the listener is only stored.
        if (initComplete && listener != null) {
            listener.onInitComplete(this);
        }
    }

    @Override
    public void trackLaunchManually(Activity activity) {
        MRGSLog.function();

        // Only the first call reaches the SDK; the flag is never reset in this class, so later
        // calls on the same instance do nothing.
        if (launchTracked) return;
        launchTracked = true;

        MRGSLog.vp("MRGSMyTracker trackLaunchManually");
        MyTracker.trackLaunchManually(activity);
        // Flushing right away sends the launch event without waiting for the buffering period.
        MyTracker.flush();
    }

    @Override
    public void flush() {
        MRGSLog.function();
        MyTracker.flush();
    }

    @Override
    public void trackPurchaseEvent(String skuDetails, String purchase, String dataSignature) {
        MRGSLog.function();

        boolean isNonEmptyData = true;

        // The checks are chained with else-if, so when several arguments fail, only the first one
        // in order (skuDetails, purchase, dataSignature) is logged; any failure skips tracking.
        if (m_2.h(skuDetails)) {
            MRGSLog.error("MRGSMyTracker#trackPurchaseEvent error, skuDetails is null or empty");
            isNonEmptyData = false;
        } else if (m_2.h(purchase)) {
            MRGSLog.error("MRGSMyTracker#trackPurchaseEvent error, purchaseData is null or empty");
            isNonEmptyData = false;
        } else if (m_2.h(dataSignature)) {
            MRGSLog.error("MRGSMyTracker#trackPurchaseEvent error, dataSignature is null or empty");
            isNonEmptyData = false;
        }

        if (isNonEmptyData) {
            // The catch covers malformed JSON in skuDetails or purchase and anything the SDK call
            // throws, so a bad billing payload is logged rather than propagated.
            try {
                MyTracker.trackPurchaseEvent(new JSONObject(skuDetails),
                        new JSONObject(purchase),
                        dataSignature);
                MRGSLog.d("MRGSMyTracker:trackPurchaseEvent was called");
            } catch (Throwable e) {
                MRGSLog.error("MRGSMyTracker:trackPurchaseEvent Can not parse billing data", e);
            }
        }
    }

    @Override
    public void trackLoginEvent() {
        // The no-argument variants forward null params to the overloads below.
        trackLoginEvent(null);
    }

    @Override
    public void trackRegistrationEvent() {
        trackRegistrationEvent(null);
    }

    @Override
    public void trackLoginEvent(Map<String, String> params) {
        MRGSLog.function();

        // Without a custom user id in the SDK params, nothing is sent: only an error is logged,
        // and the debug flag stays false.
        final String customUserId = MyTracker.getTrackerParams().getCustomUserId();

        if (customUserId != null) {
            MyTracker.trackLoginEvent(customUserId, null, params);
            MRGSLog.d("MRGSMyTracker trackLoginEvent called with customUserId: " + customUserId);
            // Login flushes immediately. Registration below does not flush, but it also sends a
            // separate "registerUser" custom event.
            MyTracker.flush();
            // Records in the registry's debug info that a login event went out.
            ComponentRegistry.get(MRGSMyTrackerDebugInfo.class).loginEventTracked = true;
        } else {
            MRGSLog.error("MRGSMyTracker trackLoginEvent called but current user is empty");
        }
    }

    @Override
    public void trackRegistrationEvent(Map<String, String> params) {
        MRGSLog.function();
        final String customUserId = MyTracker.getTrackerParams().getCustomUserId();

        if (customUserId != null) {
            MyTracker.trackRegistrationEvent(customUserId, null, params);
            MRGSLog.d("MRGSMyTracker trackRegistrationEvent called with customUserId: " + customUserId);

            trackEvent("registerUser", null);

            ComponentRegistry.get(MRGSMyTrackerDebugInfo.class).registrationEventTracked = true;
        } else {
            MRGSLog.error("MRGSMyTracker trackRegistrationEvent but current user is empty");
        }
    }

    /**
     * Picks the proxy host in this order: null when config is null, the "mytrackerProxyHost" value
     * from the config's JSON when m_2.i accepts it, and null otherwise, including on a parse
     * error. It then pushes the result to the SDK only if it differs from the cached one.
     */
    public void applyProxyHost(MRGSConfig config) {
        String proxyHost = null;
        if (null == config) {
            MRGSLog.d("MRGSMyTracker config is null, use default proxy host: " + proxyHost);
        } else {
            try {
                final String configProxyHost = new JSONObject(config.originalJson).optString("mytrackerProxyHost");
                if (m_2.i(configProxyHost)) {
                    proxyHost = configProxyHost;
                    MRGSLog.d("MRGSMyTracker use proxy host from config: " + proxyHost);
                } else {
                    MRGSLog.d("MRGSMyTracker use default proxy host: " + proxyHost);
                }
            } catch (JSONException e) {
                MRGSLog.error(e);
                MRGSLog.d("MRGSMyTracker use default proxy host: " + proxyHost);
            }
        }
        // Skips when both are null, or when they match ignoring case: a cached "abc" with a new
        // "ABC" is skipped. A cached value with a new null fails equalsIgnoreCase, so the proxy is
        // reset to null.
        if ((this.proxyHost == null && proxyHost == null) ||
                (this.proxyHost != null && this.proxyHost.equalsIgnoreCase(proxyHost))) {
            MRGSLog.d("MRGSMyTracker skip setting proxy host.");
            return;
        }
        MRGSLog.d("MRGSMyTracker setProxyHost: " + proxyHost);
        MyTrackerConfig trackerConfig = MyTracker.getTrackerConfig();
        // The cache is updated together with the SDK config, so the next call compares against the
        // value actually applied.
        this.proxyHost = proxyHost;
        trackerConfig.setProxyHost(proxyHost);
    }
}
