/*
 * Implements View.OnClickListener for use on search parameter views.
 */
package com.vk.search.view;

import android.view.View;

public final class SearchParamsClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        int marker = VkBaseSearchParamsView.initMarker;
    }
}
