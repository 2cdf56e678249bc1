/*
 * Handles relation spinner selection. It reads the chosen VkRelation from the adapter, stores it
 * in the view's search params, and marks the spinner as set when anything other than NONE is
 * chosen. It then notifies the view. Nothing after the block check runs while the view blocks
 * changes.
 */
package com.vk.search.view;

import android.view.View;
import android.widget.AdapterView;

import com.vk.core.serialize.Serializer;
import com.vk.search.VkRelationSpinnerAdapter;
import com.vk.search.models.VkPeopleSearchParams;
import com.vk.search.models.VkRelation;

public final class RelationSelectedListener implements AdapterView.OnItemSelectedListener {
    public final VkRelationSpinnerAdapter relationAdapter;
    public final VkPeopleSearchParamsView paramsView;

    public RelationSelectedListener(VkPeopleSearchParamsView vkPeopleSearchParamsView, VkRelationSpinnerAdapter vkRelationSpinnerAdapter) {
        this.paramsView = vkPeopleSearchParamsView;
        this.relationAdapter = vkRelationSpinnerAdapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The item is fetched before the block check; a null item falls back to NONE below, so the
        // stored relation is NONE rather than null.
        VkRelation vkRelation = this.relationAdapter.getItem(position);
        VkPeopleSearchParamsView vkPeopleSearchParamsView = this.paramsView;
        if (vkPeopleSearchParamsView.getBlockChanges()) {
            return;
        }
        VkPeopleSearchParams vkPeopleSearchParams = vkPeopleSearchParamsView.getSearchParams();
        VkRelation vkRelation2 = VkRelation.NONE;
        if (vkRelation == null) {
            Serializer.Creator<VkPeopleSearchParams> creator = VkPeopleSearchParams.CREATOR;
            vkRelation = vkRelation2;
        }
        vkPeopleSearchParams.relation = vkRelation;
        if (vkPeopleSearchParamsView.relationSpinner != null) {
            VkRelation selectedRelation = vkPeopleSearchParamsView.getSearchParams().relation;
            Serializer.Creator<VkPeopleSearchParams> creator = VkPeopleSearchParams.CREATOR;
            // Identity comparison against NONE: the spinner shows as set only for a real relation
            // choice, in the same way the age spinners show as set only for a non-zero age.
            vkPeopleSearchParamsView.relationSpinner.setSelected(selectedRelation != vkRelation2);
        }
        // Runs last, after both the params and the spinner state reflect the new relation.
        vkPeopleSearchParamsView.onSearchParamsChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
