/*
 * Handles selection in the minimum-age spinner, mirroring the maximum-age handler. It stores
 * ageFrom and raises the maximum-age spinner when the new minimum passes a set maximum. It then
 * marks this spinner as set and notifies the view.
 */
package com.vk.search.view;

import android.view.View;
import android.widget.AdapterView;

public final class MinAgeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final VkPeopleSearchParamsView paramsView;

    public MinAgeSelectedListener(VkPeopleSearchParamsView paramsView) {
        this.paramsView = paramsView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Uses the same mapping: position 0 is unset (0), and any other position gives position
        // plus 13, so position 1 gives 14.
        final int ageFrom = position > 0 ? position + 13 : 0;
        final VkPeopleSearchParamsView paramsView = this.paramsView;
        if (paramsView.getBlockChanges()) {
            return;
        }
        paramsView.getSearchParams().ageFrom = ageFrom;
        // A maximum of 0 means no limit and is left alone. Example: a new ageFrom of 30 over ageTo
        // 20 moves the maximum spinner to position 17, which is age 30.
        if (paramsView.getSearchParams().ageFrom > paramsView.getSearchParams().ageTo && paramsView.getSearchParams().ageTo > 0 && paramsView.ageToSpinner != null) {
            paramsView.ageToSpinner.setSelection(ageFrom - 13);
        }
        View fromIndicator = paramsView.ageFromSpinner;
        if (fromIndicator != null) {
            fromIndicator.setSelected(paramsView.getSearchParams().ageFrom != 0);
        }
        paramsView.onSearchParamsChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
