/*
 * Builds a modal bottom sheet that hosts the people-search parameters view, with a title, click
 * handlers and a clear-action label. It also creates an empty CompositeDisposable. Everything is
 * set up in the constructor, so the sheet exists as soon as an instance does.
 */
package com.vk.search;

import androidx.fragment.app.FragmentActivity;

import com.vk.core.ui.bottomsheet.ModalBottomSheet;
import com.vk.core.ui.bottomsheet.internal.DefaultBehavior;
import com.vk.core.ui.bottomsheet.internal.ModalController;
import com.vk.search.view.VkPeopleSearchParamsView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import games.my.cloud.tv.R;

public final class VkSearchParamsSheet {
    public final ModalBottomSheet bottomSheet;
    public final CompositeDisposable sheetHelper;

    public VkSearchParamsSheet(VkPeopleSearchParamsView view, FragmentActivity activity) {
        final ModalBottomSheet.BaseBuilder builder = ModalBottomSheet.BaseBuilder.withContent(new ModalBottomSheet.Builder(activity), view)
                .setTitle(R.string.vk_discover_search_params_title);
        // Edits the builder's own params object in place, before build runs.
        final ModalController.Params bottomSheetParams = builder.params;
        bottomSheetParams.gravity = R.attr.vk_background_content;
        bottomSheetParams.onMoreClick = new VkSearchParamsDialogSheet$sakdtfx(view);
        // This handler receives the instance before bottomSheet and sheetHelper are assigned, so
        // it must not read them until the constructor has finished.
        bottomSheetParams.onViewClick = new VkSearchParamsDialogSheet$sakdtfy(this);
        // The clear label is resolved to a string now, through the builder's context, rather than
        // stored as a resource id.
        bottomSheetParams.messageLines = builder.context.getString(R.string.vk_discover_search_params_clear);
        bottomSheetParams.background = null;

        bottomSheet = builder.setBehavior(new DefaultBehavior()).build();
        sheetHelper = new CompositeDisposable();
    }
}
