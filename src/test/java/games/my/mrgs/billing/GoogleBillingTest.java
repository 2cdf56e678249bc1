package games.my.mrgs.billing;

import static games.my.mrgs.SdkStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import games.my.mrgs.MRGSUsers;
import games.my.mrgs.SdkStart;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's store (platform ANDROID: MRGSBilling is the Play store billing, made by the billing module at
 * SDK start) on a device without the Play store: billing is reported unavailable, the plans' products
 * come back as an error, and buying a plan comes back failed — nothing is sold.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class GoogleBillingTest {

    @Test
    public void withoutThePlayStoreNothingIsSold() throws Exception {
        SdkStart.start();
        DelegatingBilling billing = (DelegatingBilling) MRGSBilling.getInstance();
        assertTrue(billing.billing instanceof GoogleBilling);
        // The store as the billing module makes it, with its client on this test's application.
        billing.billing = new GoogleBilling();
        MyGamesBillingTest.Recorder delegate = new MyGamesBillingTest.Recorder();
        billing.setDelegate(delegate);
        MRGSUsers.getInstance().setUserId("buyer-2");

        AtomicReference<Boolean> available = new AtomicReference<>();
        billing.isBillingAvailable(RuntimeEnvironment.getApplication(), available::set);
        await(() -> available.get() != null);
        assertFalse(available.get());

        billing.requestProductsInfo(new MRGSBillingEntities.MRGSBankProductsRequest("plan_base", "subs"));
        await(() -> !delegate.products.isEmpty());
        MRGSBillingEntities.MRGSBankProductsResponse products = delegate.products.get(0);
        assertNotNull(products.getError());
        assertTrue(billing.getLoadedProducts().isEmpty());

        billing.buyItem(new MRGSBillingEntities.MRGSBankPurchaseRequest("plan_base"));
        await(() -> !delegate.failed.isEmpty());
        assertEquals("plan_base", delegate.failed.get(0).getProductId());
        assertNotNull(delegate.failed.get(0).getError());
    }
}
