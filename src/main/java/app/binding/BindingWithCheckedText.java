package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one layout: a ConstraintLayout root and its checked text view. getRoot
 * returns the root.
 */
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
}
