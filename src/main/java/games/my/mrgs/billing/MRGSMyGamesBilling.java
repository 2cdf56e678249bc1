/*
 * Lazily creates the single MyGamesBillingProxy with the same double-checked locking as
 * MRGSBilling.getInstance; MRGSBillingModule later gives the proxy its MyGamesBilling delegate.
 */
package games.my.mrgs.billing;

public abstract class MRGSMyGamesBilling extends MRGSBilling {

    public static final String BILLING_MY_GAMES = "my-games";
    public static volatile MyGamesBillingProxy instance;

    public static MRGSMyGamesBilling getInstance() {
        MyGamesBillingProxy result = instance;
        if (result == null) {
            synchronized (MRGSMyGamesBilling.class) {
                result = instance;
                if (result == null) {
                    instance = result = new MyGamesBillingProxy();
                }
            }
        }
        return result;
    }

}
