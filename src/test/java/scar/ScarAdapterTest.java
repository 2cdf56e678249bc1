package scar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import adcache.CachedAd;
import admodel.AdInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScarAdapterTest {

    // An interstitial asked for before any signals were collected for it goes through the adapter's
    // interstitial (ads.scar.InterstitialAdapter): no request is built, the missing signals are
    // reported to the adapter's error receiver, and nothing is kept as loaded.
    @Test
    public void interstitialWithoutSignalsReportsMissingSignals() {
        c_2 errors = new c_2();
        ScarAdapter adapter = new ScarAdapter(errors);
        ScarInterstitialAdHandler handler = new ScarInterstitialAdHandler();

        adapter.a(RuntimeEnvironment.getApplication(), new AdInfo2("placement-1", "unit-1", "ad-string"), handler);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors.errors.size());
        assertEquals(1, errors.errors.get(0).code);
        assertTrue(adapter.b.isEmpty());
        assertTrue(handler.events.isEmpty());
    }

    // An interstitial whose signals were collected is asked of the ad network, which has no ad for it:
    // the failed load is reported to the adapter's error receiver, and nothing is kept as loaded.
    @Test
    public void interstitialWithNoFillReportsTheFailedLoad() {
        c_2 errors = new c_2();
        ScarAdapter adapter = new ScarAdapter(errors);
        ScarInterstitialAdHandler handler = new ScarInterstitialAdHandler();
        adapter.adCache.entries.put("placement-2", new CachedAd("placement-2"));

        adapter.a(RuntimeEnvironment.getApplication(), new AdInfo2("placement-2", "unit-2", "ad-string"), handler);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors.errors.size());
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, errors.errors.get(0).code);
        assertTrue(adapter.b.isEmpty());
    }
}
