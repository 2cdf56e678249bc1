/*
 * Page change listener whose viewPager field records the pager it is registered on, so the
 * listener can be moved from pager to pager.
 */
package com.vk.core.ui.bottomsheet.internal;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerSheetListener extends ViewPager.SimpleOnPageChangeListener {

    public ViewPager viewPager;

    public ViewPagerSheetListener(final BottomSheetHost owner) {
    }

    public interface BottomSheetHost {

    }
}
