/*
 * A view binding for a ConstraintLayout containing a title text, an icon image and a subtitle
 * text. Each is stored in a final field set by the constructor, and getRoot returns the layout.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TextImageBinding implements ViewBinding {

    public final AppCompatTextView title;
    public final ImageView icon;
    public final AppCompatTextView subtitle;
    public final ConstraintLayout root;

    /**
     * The argument order is root, title, icon, subtitle, which differs from the field declaration
     * order.
     */
    public TextImageBinding(ConstraintLayout root, AppCompatTextView title, ImageView icon, AppCompatTextView subtitle) {
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
