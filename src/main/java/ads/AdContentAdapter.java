/*
 * Item adapter whose count is one while adContent is set and zero while it is null.
 */
package ads;

import adapters.ItemAdapter;

public final class AdContentAdapter extends ItemAdapter {

    public BaseWidget adContent;

    public AdContentAdapter() {
        super(1);
    }

    @Override
    public final int getCount() {
        return (this.adContent == null) ? 0 : 1;
    }

}
