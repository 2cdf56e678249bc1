package scar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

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
}
