package com.vk.search;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The filter sheet's action button: the filters already apply, so it closes the sheet. */
final class VkSearchParamsDialogSheet$sakdtfy implements Function1<View, Unit> {
    private final VkSearchParamsSheet sheet;

    VkSearchParamsDialogSheet$sakdtfy(VkSearchParamsSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public Unit invoke(View clicked) {
        sheet.bottomSheet.dismiss();
        return Unit.INSTANCE;
    }
}
