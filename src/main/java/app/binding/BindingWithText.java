package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a FrameLayout root with one text view. getRoot returns that root.
 */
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
}
