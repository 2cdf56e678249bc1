/*
 * A view binding for R.layout.item_filter_type; it works like BindingWithCheckedText but with a
 * FrameLayout root and the filter_text view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

import games.my.cloud.tv.R;

public final class BindingWithText implements ViewBinding {
    public final FrameLayout root;
    public final AppCompatTextView text;

    public BindingWithText(FrameLayout root, AppCompatTextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static BindingWithText inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; addView below runs only when attachToParent is true, and in
        // that case parent must not be null.
        View root = inflater.inflate(R.layout.item_filter_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BindingWithText bind(View root) {
        // A missing filter_text gives a null text field, while a root that is not a FrameLayout
        // throws ClassCastException.
        return new BindingWithText((FrameLayout) root, (AppCompatTextView) root.findViewById(R.id.filter_text));
    }
}
