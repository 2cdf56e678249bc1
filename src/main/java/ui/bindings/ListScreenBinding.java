/*
 * Keeps one screen's views together: a root ConstraintLayout, a RecyclerView, a ProgressBar, an
 * image and a title. Callers can then reach them without repeated lookups.
 */
package ui.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final RecyclerView recyclerView;

    public final ProgressBar progressBar;

    public final ImageView imageView;

    public final AppCompatTextView titleView;

    /**
     * Stores each argument unchanged. Nothing here inflates views or checks for null.
     */
    public ListScreenBinding(ConstraintLayout rootLayout, RecyclerView recyclerView,
                             ProgressBar progressBar, ImageView imageView,
                             AppCompatTextView titleView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    /**
     * Declared to return View, so callers that need the ConstraintLayout type should read
     * rootLayout directly.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
