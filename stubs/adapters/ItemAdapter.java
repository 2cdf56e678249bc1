// Stand-in for the ad SDK (myTarget, not served): a list of ad items of one view type.
package adapters;

public abstract class ItemAdapter {
    public final int viewType;

    protected ItemAdapter(int viewType) {
        this.viewType = viewType;
    }

    public abstract int getCount();
}
