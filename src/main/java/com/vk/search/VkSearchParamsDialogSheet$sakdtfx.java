package com.vk.search;

import android.view.View;

import com.vk.search.view.VkPeopleSearchParamsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The filter sheet's header action ("clear"): drops every filter of the params view. */
final class VkSearchParamsDialogSheet$sakdtfx implements Function1<View, Unit> {
    private final VkPeopleSearchParamsView view;

    VkSearchParamsDialogSheet$sakdtfx(VkPeopleSearchParamsView view) {
        this.view = view;
    }

    @Override
    public Unit invoke(View clicked) {
        view.reset();
        return Unit.INSTANCE;
    }
}
