package collector;

/** Whether the billing module was started in this process (set by MRGSBillingModule.initialize). */
public final class BillingUsage {
    public volatile boolean enabled;
}
