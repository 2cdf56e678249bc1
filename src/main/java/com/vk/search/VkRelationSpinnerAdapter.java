/*
 * Spinner adapter over a fixed VkRelation array that shows each relation's title in both the
 * closed view and the dropdown. The title is short or full depending on shortNames. The base
 * ArrayAdapter inflates and fills each row, and this class then replaces only the text.
 */
package com.vk.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vk.search.models.VkRelation;

import games.my.cloud.tv.R;

public final class VkRelationSpinnerAdapter extends ArrayAdapter<VkRelation> {

    /**
     * Read on each getView and getDropDownView call, so a change affects only rows bound
     * afterward; rows already on screen keep their old text until they are rebound.
     */
    public boolean shortNames = true;

    public VkRelationSpinnerAdapter(Context context, VkRelation[] relations) {
        super(context, R.layout.vk_discover_search_spinner_selected, relations);
    }

    @Override
    public long getItemId(int position) {
        VkRelation relation = getItem(position);
        // Uses the relation's own id as the item id, or 0 when the array slot holds null.
        return relation == null ? 0 : relation.id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        VkRelation relation = getItem(position);
        // Text is replaced only when the inflated row is a TextView and the item is non-null;
        // otherwise the base adapter's text stays.
        if (view instanceof TextView && relation != null) {
            TextView textView = (TextView) view;
            textView.setText(relation.getTitle(getContext(), shortNames));
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // With this constructor, ArrayAdapter uses the same layout for dropdown rows unless a
        // separate dropdown resource is set, and those rows get the same title.
        View view = super.getDropDownView(position, convertView, parent);
        VkRelation relation = getItem(position);
        if (view instanceof TextView && relation != null) {
            TextView textView = (TextView) view;
            textView.setText(relation.getTitle(getContext(), shortNames));
        }
        return view;
    }
}
