/*
 * RecyclerView view holder that wraps a Transparent8DpView and adds no state or binding of its
 * own.
 */
package app.identity.view;

import androidx.recyclerview.widget.RecyclerView;

import com.vk.superapp.browser.internal.ui.identity.views.Transparent8DpView;

public final class IdentityViewHolder extends RecyclerView.ViewHolder {

    public IdentityViewHolder(Transparent8DpView itemView) {
        super(itemView);
    }
}
