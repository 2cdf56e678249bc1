package games.my.mrgs.internal;

import android.util.Pair;

import androidx.annotation.Nullable;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.utils.optional.BiConsumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The shared instance holds the last result and the callbacks waiting for a fetch in progress.
 */
public final class GeoIpFetcher {
    public static final GeoIpFetcher instance = new GeoIpFetcher();
    public static final String TAG = GeoIpFetcher.class.getSimpleName();
    /** Base delay between fetch attempts. In milliseconds */
    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(3L);

    /** Received {@code GeoIpInfo} or {@code null} */
    @Nullable public volatile GeoIpInfoImpl geoIpInfo = null;
    /** List of callbacks that wait for the request to be completed. For thread-safe access use <pre>synchronized (callbacks) { ... }</pre><p/>*/
    public final ArrayList<BiConsumer> callbacks = new ArrayList<>();
    /** The {@code volatile} keyword ensures that the latest value written to it by any thread
     * is immediately visible to all other threads. States whether fetching is in progress. */
    public volatile boolean fetching = false;

    /**
     * attempt starts at 0, and failures retry up to attempt 3, giving four requests in all. The
     * delay before attempt n is n × timeoutMillis: with 3000 ms that is 0, 3, 6 and 9 s, 18 s of
     * sleep in total, plus 5 s connect and 5 s read per request.
     */
    public static Pair<GeoIpInfoImpl, MRGSError> fetchGeoIp(int attempt, long timeoutMillis) {
        boolean reachable = false;
        try {
            reachable = MRGSDevice.getInstance().getReachability() != 0;
        }
        catch (Exception e) {
            /* Skip this error */
        }

        // Rechecked on every attempt. An exception from getReachability counts as unreachable, and
        // this returns -109 without retrying.
        if (!reachable) {
            MRGSLog.d(TAG + " Couldn't fetch GeoIpInfo cause: network connection unavailable.");

            MRGSError error = new MRGSError(-109, "No internet connection.");
            return new Pair(null, error);
        }

        try {
            // Delay grows with each retry attempt
            Thread.sleep(attempt * timeoutMillis);

            String url = "https://" + "sdk-backend.example/" + "country2";

            MRGSRestClient client = new MRGSRestClient(url);
            client.connectTimeout = 5000;
            client.readTimeout = 5000;
            client.execute(MRGSRestClient.RequestMethod.GET);

            int statusCode = client.statusCode;
            // Any status other than 200 goes down the retry path.
            if (statusCode != 200) {
                throw new IOException("status code: " + statusCode + " reason phrase: " + client.reasonPhrase);
            }

            String geoIpStr = client.responseBody;
            // When the check on the body passes, -111 is returned without retrying.
            if (androidx.compose.foundation.text.m_2.h(geoIpStr)) {
                MRGSLog.d(TAG + " Couldn't fetch GeoIpInfo cause: The response is empty.");

                MRGSError error = new MRGSError(-111, "Response is empty.");
                return new Pair(null, error);
            }

            MRGSLog.d(TAG + " fetching GeoIpInfo result: " + geoIpStr);

            GeoIpInfoImpl geoIp = new GeoIpInfoImpl(geoIpStr);
            return new Pair<>(geoIp, null);
        }
        catch (Throwable exc) {
            MRGSLog.error(TAG + " Couldn't fetch GeoIpInfo cause: " + exc.getMessage(), exc);

            if (exc instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }

            if (attempt < 3 && !Thread.currentThread().isInterrupted()) {
                MRGSLog.d(TAG + " retry fetch GeoIpInfo.");
                return fetchGeoIp(attempt + 1, timeoutMillis);
            } else {
                // The error text is the last exception's message, which may be null.
                String message = exc.getMessage();
                MRGSError error = new MRGSError(-111, message);
                return new Pair(null, error);
            }
        }
    }

}
