/*
 * Holds the Recorder delegate, which GoogleBillingTest also uses, and one web-store test. The test
 * registers a products endpoint on the stub server whose one product links to a market URL on that
 * same server, puts in a fresh MyGamesBilling, loads the product and buys it. It then builds
 * MyGamesBillingActivity from the intent that the game activity started and checks the store
 * page's query parameters. Last, it calls the page's JavaScript callback with a failed status and
 * destroys the page, then waits for the failure to reach the delegate.
 */
package games.my.mrgs.billing;

import static games.my.mrgs.SdkStart.APP_ID;
import static games.my.mrgs.SdkStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import callbacks.CallbackHubProvider;

import games.my.mrgs.MRGSUsers;
import games.my.mrgs.SdkStart;
import games.my.mrgs.billing.internal.mygames.MyGamesBillingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import mrgs.MrgsActivityCallbacks;

import stub.server.StubServer;

/**
 * The web store (MRGSMyGamesBilling, made by the billing module at SDK start): its products come
 * from the store's list, a purchase opens the store page for the signed-in player, and the page's
 * refused payment comes back to the game as a failed purchase.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class MyGamesBillingTest {

    /**
     * Puts product responses and product errors into one list and failed purchases into another,
     * and ignores every other outcome; both lists are synchronized because callbacks can run off
     * the test thread while await polls them.
     */
    static final class Recorder implements MRGSBillingDelegate {
        final List<MRGSBillingEntities.MRGSBankProductsResponse> products = Collections.synchronizedList(new ArrayList<>());
        final List<MRGSBillingEntities.MRGSBankPurchaseResult> failed = Collections.synchronizedList(new ArrayList<>());

        public void onReceiveProductsResponse(MRGSBillingEntities.MRGSBankProductsResponse response) { products.add(response); }
        public void onReceiveProductsError(MRGSBillingEntities.MRGSBankProductsResponse response) { products.add(response); }
        public void onReceiveSuccessfulPurchase(MRGSBillingEntities.MRGSBankPurchaseResult result) { }
        public void onReceiveFailedPurchase(MRGSBillingEntities.MRGSBankPurchaseResult result) { failed.add(result); }
        public void onReceiveCancelledPurchase(MRGSBillingEntities.MRGSBankPurchaseResult result) { }
        public void onReceivePendingPurchase(MRGSBillingEntities.MRGSBankPurchaseResult result) { }
        public void onTransactionsRestoreCompleted() { }
    }

    @Test
    public void purchaseOpensTheStorePageAndARefusedPaymentComesBackFailed() throws Exception {
        StubServer server = SdkStart.start();
        String market = server.baseUrl() + "/market/pay?item=gold";
        // The path includes APP_ID, so it matches the app the SDK was started with; each product
        // is a JSON string inside the list, not a nested object.
        server.register("/api/" + APP_ID + "/payments/mygames/products", request -> StubServer.Response.json(Map.of("response",
                Map.of("windowTitle", "Store", "products", List.of("{\"productId\":\"gold\",\"linkToMarket\":\"" + market + "\"}")))));
        MRGSUsers.getInstance().setUserId("buyer-1");
        // as MRGSInitProvider does at process start: the SDK sees the game's activity
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new MrgsActivityCallbacks(CallbackHubProvider.instance));
        // The game activity is built after the callbacks are registered, so the SDK sees it and
        // can start the store page from it.
        FragmentActivity game = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // The web store as the billing module makes it at SDK start: its purchase-update receiver is
        // registered with this test's application (Robolectric drops an earlier test's receivers).
        ((MyGamesBillingProxy) MRGSMyGamesBilling.getInstance()).delegate = new MyGamesBilling();
        MRGSBilling store = MRGSMyGamesBilling.getInstance();
        Recorder delegate = new Recorder();
        store.setDelegate(delegate);
        store.requestProductsInfo(new MRGSBillingEntities.MRGSBankProductsRequest("gold", "cons"));
        await(() -> !delegate.products.isEmpty());
        assertEquals("gold", delegate.products.get(0).getValidItems().get(0).getSku());

        // order-17 is the developer payload; it is checked in the opened page's URL below.
        store.buyItem("gold", "order-17");
        Intent[] started = new Intent[1];
        // Each call takes the next started activity. The wait goes on until one is the billing
        // activity, so any other starts before it are skipped, and the array keeps the matching
        // intent for use after await.
        await(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null
                && MyGamesBillingActivity.class.getName().equals(started[0].getComponent().getClassName()));

        // Robolectric records started activities but does not launch them, so the page is built
        // here from the captured intent.
        ActivityController<MyGamesBillingActivity> page = Robolectric.buildActivity(MyGamesBillingActivity.class, started[0]).setup();
        Uri opened = Uri.parse(shadowOf(page.get().webView).getLastLoadedUrl());
        assertTrue(opened.toString().startsWith(server.baseUrl() + "/market/pay?"));
        assertEquals("buyer-1", opened.getQueryParameter("userId"));
        assertEquals("order-17", opened.getQueryParameter("developerPayload"));
        assertEquals(APP_ID, opened.getQueryParameter("appId"));
        // Only the hash's form is checked, 32 lowercase hex characters; its value is not worked
        // out again here.
        assertTrue(opened.getQueryParameter("hash").matches("[0-9a-f]{32}"));

        // Calls the page's JavaScript bridge directly, with the status and detail that the page's
        // script would send.
        page.get().new PaymentJsInterface().mrgsMarketPaymentCallback("{\"status\":\"failedPurchase\",\"detail\":\"card declined\"}");
        page.get().finish();
        page.pause().stop().destroy();
        // The failure is awaited only after the page has been paused, stopped and destroyed, as
        // when a real store page closes.
        await(() -> !delegate.failed.isEmpty());
        assertEquals("gold", delegate.failed.get(0).getProductId());
        assertEquals(5, delegate.failed.get(0).getError().getErrorCode());
    }
}
