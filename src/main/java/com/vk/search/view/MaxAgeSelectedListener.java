/*
 * Handles selection in the maximum-age spinner. It writes ageTo into the view's search params and
 * pulls the minimum-age spinner down when that spinner's value exceeds the new maximum. It then
 * marks this spinner as set and notifies the view.
 */
package com.vk.search.view;

import android.view.View;
import android.widget.AdapterView;

public final class MaxAgeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final VkPeopleSearchParamsView paramsView;

    public MaxAgeSelectedListener(VkPeopleSearchParamsView paramsView) {
        this.paramsView = paramsView;
    }

    @Override
    public void onItemSelected(AdapterView<?> view, View selectedView, int position, long id) {
        // Position 0 means no upper limit and maps to 0; otherwise the age is the position plus
        // 13, so position 1 gives 14 and position 5 gives 18.
        final int ageTo = position > 0 ? position + 13 : 0;
        final VkPeopleSearchParamsView paramsView = this.paramsView;
        if (paramsView.getBlockChanges()) {
            return;
        }
        paramsView.getSearchParams().ageTo = ageTo;
        // No adjustment happens when ageTo is 0. Example: with ageFrom 25, a new ageTo of 20
        // selects position 7 in the minimum spinner, which maps back to age 20.
        if (paramsView.getSearchParams().ageFrom > paramsView.getSearchParams().ageTo && paramsView.getSearchParams().ageTo > 0 && paramsView.ageFromSpinner != null) {
            paramsView.ageFromSpinner.setSelection(paramsView.getSearchParams().ageTo - 13);
        }
        View toIndicator = paramsView.ageToSpinner;
        if (toIndicator != null) {
            toIndicator.setSelected(paramsView.getSearchParams().ageTo != 0);
        }
        paramsView.onSearchParamsChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
