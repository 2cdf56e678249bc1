/*
 * Runs one of several SDK callbacks, chosen by taskType, with payload and argument cast to the
 * types that case expects; a wrong pairing fails with ClassCastException.
 */
package ads;

import android.content.Context;

import games.my.mrgs.MRGSError;
import games.my.mrgs.billing.MRGSBillingEntities;
import games.my.mrgs.utils.optional.BiConsumer;

import java.util.List;

public final class SdkEventRunnable implements Runnable {

    public final int taskType;
    public final Object payload;
    public final Object argument;

    public SdkEventRunnable(int taskType, Object payload, Object argument) {
        this.taskType = taskType;
        this.payload = payload;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        Object argument = this.argument;
        Object payload = this.payload;

        switch (taskType) {
            case 0:
                // Case 0 reads the config value for the holder's key on this thread. It then posts
                // a task carrying the holder and the value to the main thread, but only if a
                // listener is set.
                ListenerHolder holder = (ListenerHolder) payload;
                Context context = (Context) argument;
                holder.getClass();
                String value = (String) new ConfigReader().read(context, holder.key, null);
                if (holder.listener != null) {
                    androidx.window.layout.l_2 task = new androidx.window.layout.l_2(1, holder, value);
                    ThreadUtils2.mainThreadExecutor.execute(task);
                }
                return;
            case 1:
                // Case 1 hands the object and the list to a static method.
                com.my.tracker.obfuscated.p_2.x((com.my.tracker.obfuscated.p_2) payload, (List) argument);
                return;
            case 2:
                games.my.mrgs.billing.a0_2 purchaseBilling = (games.my.mrgs.billing.a0_2) payload;
                MRGSBillingEntities.MRGSBankPurchaseResult bankPurchaseResult = (MRGSBillingEntities.MRGSBankPurchaseResult) argument;
                // The cancelled purchase is forwarded only when the f check passes.
                if (purchaseBilling.f.a()) {
                    purchaseBilling.f.d().onReceiveCancelledPurchase(bankPurchaseResult);
                }
                return;
            case 3:
                games.my.mrgs.billing.k0_2 productsBilling = (games.my.mrgs.billing.k0_2) payload;
                MRGSBillingEntities.MRGSBankProductsResponse bankProductsResponse = (MRGSBillingEntities.MRGSBankProductsResponse) argument;
                if (productsBilling.e.a()) {
                    productsBilling.e.d().onReceiveProductsResponse(bankProductsResponse);
                }
                // After the products are forwarded, a set c flag starts a transaction restore.
                if (productsBilling.c) {
                    productsBilling.restoreTransaction();
                    return;
                }
                return;
            default:
                // Any taskType other than 0 to 3 gives the consumer 0 and the error.
                BiConsumer biConsumer = (BiConsumer) payload;
                MRGSError error = (MRGSError) argument;
                int i = games.my.mrgs.support.internal.g_2.j;
                biConsumer.accept(0, error);
                return;
        }
    }

}
