package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.BaseViewModel2;

/**
 * Holds one layout's root and image, both final and set once.
 */
public final class ImageBinding implements BaseViewModel2 {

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
