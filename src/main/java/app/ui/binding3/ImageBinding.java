/*
 * A view binding pairing a ConstraintLayout root with a single ImageView. Both are set once in the
 * constructor, and getRoot returns the layout.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageBinding implements ViewBinding {

    public final ImageView image;
    public final ConstraintLayout root;

    public ImageBinding(ConstraintLayout root, ImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
