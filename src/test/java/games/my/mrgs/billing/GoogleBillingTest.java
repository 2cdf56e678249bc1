/*
 * Tests the Play-store path of MRGSBilling, which is a DelegatingBilling whose billing field these
 * tests overwrite. The first test gives it a fresh GoogleBilling in a sandbox with no store, and
 * checks that availability, product info and a purchase each come back as failures through the
 * Recorder delegate. The other two install OwningStore, a BillingClient that answers at once with
 * one product and one owned purchase. This lets a purchase or a restore reach the backend's
 * receipt check, which refuses it. Those tests count BankCheckReceipt calls, so each wait ends
 * only once that check has run and the failure has been reported.
 */
package games.my.mrgs.billing;

import static games.my.mrgs.SdkStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import callbacks.CallbackHubProvider;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import games.my.mrgs.MRGSUsers;
import games.my.mrgs.SdkStart;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import mrgs.MrgsActivityCallbacks;

import org.robolectric.Robolectric;

import stub.server.StubServer;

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
        // Checks that the SDK chose the Play-store billing before replacing the instance, so the
        // replacement keeps the type the SDK picked.
        assertTrue(billing.billing instanceof GoogleBilling);
        // The store as the billing module makes it, with its client on this test's application.
        billing.billing = new GoogleBilling();
        MyGamesBillingTest.Recorder delegate = new MyGamesBillingTest.Recorder();
        billing.setDelegate(delegate);
        MRGSUsers.getInstance().setUserId("buyer-2");

        AtomicReference<Boolean> available = new AtomicReference<>();
        billing.isBillingAvailable(RuntimeEnvironment.getApplication(), available::set);
        // available starts null rather than false, so the wait ends only once the callback has
        // answered, whichever answer it gives.
        await(() -> available.get() != null);
        assertFalse(available.get());

        billing.requestProductsInfo(new MRGSBillingEntities.MRGSBankProductsRequest("plan_base", "subs"));
        // Recorder adds product responses and product errors to the same list, so a non-empty list
        // means some answer came; the lines after it check that it was an error.
        await(() -> !delegate.products.isEmpty());
        MRGSBillingEntities.MRGSBankProductsResponse products = delegate.products.get(0);
        assertNotNull(products.getError());
        // A failed product request leaves no loaded products, so the purchase below has nothing to
        // buy.
        assertTrue(billing.getLoadedProducts().isEmpty());

        billing.buyItem(new MRGSBillingEntities.MRGSBankPurchaseRequest("plan_base"));
        await(() -> !delegate.failed.isEmpty());
        assertEquals("plan_base", delegate.failed.get(0).getProductId());
        assertNotNull(delegate.failed.get(0).getError());
    }

    /**
     * The Play store as a test sets it up (connected, it sells and owns the one purchase the test gives it); the
     * store of the billing module's GoogleBilling, whose client is made at its construction.
     */
    static final class OwningStore extends BillingClient {
        /**
         * launchBillingFlow reports the purchase back to this GoogleBilling, so the store keeps
         * the billing it was installed into.
         */
        final GoogleBilling billing;
        final SkuDetails product;
        final Purchase purchase;

        OwningStore(GoogleBilling billing) throws Exception {
            this.billing = billing;
            // Both objects are parsed from JSON in the library's own format, and both name gold,
            // so the purchase matches the product that the tests load.
            product = new SkuDetails("{\"productId\":\"gold\",\"type\":\"inapp\",\"price\":\"0.99 EUR\","
                    + "\"price_amount_micros\":990000,\"price_currency_code\":\"EUR\",\"title\":\"Gold\",\"description\":\"Gold\"}");
            purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"gold\",\"purchaseState\":0,"
                    + "\"purchaseToken\":\"token-1\",\"quantity\":1}", "signature");
        }

        /**
         * Builds a GoogleBilling, swaps its billing client by reflection for this store, and puts
         * it into the SDK's DelegatingBilling, so calls made through MRGSBilling.getInstance()
         * reach this store.
         */
        static GoogleBilling install() throws Exception {
            GoogleBilling billing = new GoogleBilling();
            java.lang.reflect.Field client = GoogleBilling.class.getField("billingClient");
            client.setAccessible(true);
            client.set(billing, new OwningStore(billing));
            ((DelegatingBilling) MRGSBilling.getInstance()).billing = billing;
            return billing;
        }

        /**
         * Every answer from this store carries this OK result.
         */
        static BillingResult ok() {
            return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        }

        /**
         * The store is always ready and connected, and setup finishes in the same call, so the
         * billing never waits for a connection.
         */
        @Override public boolean isReady() { return true; }
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        @Override public void startConnection(BillingClientStateListener listener) { listener.onBillingSetupFinished(ok()); }
        @Override public void endConnection() { }
        /**
         * Any product query gets the gold product back, whatever was asked for.
         */
        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            listener.onSkuDetailsResponse(ok(), Collections.singletonList(product));
        }
        // The purchase is an in-app one (zza: the queried product type).
        @Override public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            listener.onQueryPurchasesResponse(ok(), "inapp".equals(params.zza()) ? Collections.singletonList(purchase) : Collections.emptyList());
        }
        /**
         * There is no purchase screen: the purchase is reported straight to the billing's update
         * listener on the calling thread, then OK is returned.
         */
        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            billing.onPurchasesUpdated(ok(), Collections.singletonList(purchase));
            return ok();
        }
        /**
         * The remaining calls throw, so any use of them by the code under test fails loudly
         * instead of getting an answer the test did not plan.
         */
        @Override public BillingResult isFeatureSupported(String feature) { throw new UnsupportedOperationException(); }
        @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { throw new UnsupportedOperationException(); }
        @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void queryPurchasesAsync(String type, PurchasesResponseListener l) { throw new UnsupportedOperationException(); }
    }

    /**
     * Counts the receipt checks recorded so far, reading the list while holding its lock, since
     * the stub server can record calls from other threads.
     */
    private static long receiptChecks(StubServer server) {
        synchronized (server.mrgs.calls) {
            return server.mrgs.calls.stream().filter(call -> "BankCheckReceipt".equals(call.get("action"))).count();
        }
    }

    /** A bought product whose receipt the backend refuses comes back failed, naming the product. */
    @Test
    public void aRefusedReceiptFailsThePurchaseOfItsProduct() throws Exception {
        StubServer server = SdkStart.start();
        // A purchase goes through launchBillingFlow, which takes an activity; registering the
        // callbacks lets the SDK see the activity built next. The restore test below builds none.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new MrgsActivityCallbacks(CallbackHubProvider.instance));
        Robolectric.buildActivity(FragmentActivity.class).setup();
        OwningStore.install();
        MRGSBilling billing = MRGSBilling.getInstance();
        MyGamesBillingTest.Recorder delegate = new MyGamesBillingTest.Recorder();
        billing.setDelegate(delegate);
        MRGSUsers.getInstance().setUserId("buyer-3");
        // Products are loaded first, so buyItem finds gold's details.
        billing.requestProductsInfo(new MRGSBillingEntities.MRGSBankProductsRequest("gold", "inapp"));
        await(() -> !delegate.products.isEmpty());

        // The count starts from what is already there, because earlier tests of the run use the
        // same server and may have made receipt checks.
        long checked = receiptChecks(server);
        billing.buyItem("gold");
        // The wait needs both things: the check reached the server, and the failure reached the
        // delegate. Waiting for the failure alone could end on a failure that came before any
        // check.
        await(() -> receiptChecks(server) == checked + 1 && !delegate.failed.isEmpty());
        assertEquals("gold", delegate.failed.get(0).getProductId());
        // The same error code is expected for a refused web-store payment in MyGamesBillingTest.
        assertEquals(5, delegate.failed.get(0).getError().getErrorCode());
    }

    /** A restore whose receipt the backend refuses ends with that failure, and the next restore runs. */
    @Test
    public void aRefusedRestoreEndsAndTheNextOneRuns() throws Exception {
        StubServer server = SdkStart.start();
        OwningStore.install();
        MRGSBilling billing = MRGSBilling.getInstance();
        MyGamesBillingTest.Recorder delegate = new MyGamesBillingTest.Recorder();
        billing.setDelegate(delegate);
        MRGSUsers.getInstance().setUserId("buyer-4");
        billing.requestProductsInfo(new MRGSBillingEntities.MRGSBankProductsRequest("gold", "inapp"));
        await(() -> !delegate.products.isEmpty());

        long checked = receiptChecks(server);
        // The first refused restore has to end fully; otherwise the second restore below makes no
        // new check, the count stays at checked + 1, and await fails after 20 s.
        billing.restoreTransaction();
        await(() -> receiptChecks(server) == checked + 1 && !delegate.failed.isEmpty());
        billing.restoreTransaction();
        // Each restore adds one receipt check and one failure, so after both the count is checked
        // + 2 and the list holds two failures.
        await(() -> receiptChecks(server) == checked + 2 && delegate.failed.size() == 2);
    }
}
