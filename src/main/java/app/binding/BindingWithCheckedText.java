/*
 * A view binding for R.layout.item_filter_check: inflate builds the layout and hands its root to
 * bind, which casts the root to ConstraintLayout and looks up the filter_checked_text view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import games.my.cloud.tv.R;

public final class BindingWithCheckedText implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatCheckedTextView checkedText;

    public BindingWithCheckedText(ConstraintLayout root,
                                  AppCompatCheckedTextView checkedText) {
        this.root = root;
        this.checkedText = checkedText;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static BindingWithCheckedText inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false, so the parent's layout params are
        // applied; the view is then added only when attachToParent is true, which also requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_filter_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BindingWithCheckedText bind(View root) {
        // findViewById returns null when the id is absent, leaving checkedText null; a root that
        // is not a ConstraintLayout throws ClassCastException.
        return new BindingWithCheckedText((ConstraintLayout) root, (AppCompatCheckedTextView) root.findViewById(R.id.filter_checked_text));
    }
}
