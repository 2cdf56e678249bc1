/*
 * RecyclerView holder that keeps the view it was built with and the p0_2 currently bound to it.
 */
package ads;

import androidx.recyclerview.widget.RecyclerView;

import com.my.target.c_2;
import com.my.target.p0_2;
import com.my.target.p1_2;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public final p1_2 adView;
    public p0_2 boundAd;

    public NativeAdViewHolder(c_2 adView) {
        super(adView);
        this.adView = adView;
    }

    /**
     * Calls the bound p0_2's b with the view, then clears boundAd; with nothing bound it only
     * clears the field.
     */
    public final void unbind() {
        p0_2 ad = this.boundAd;
        if (ad != null) {
            ad.b(this.adView);
        }
        this.boundAd = null;
    }
}
