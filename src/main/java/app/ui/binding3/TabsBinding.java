/*
 * A view binding that holds a ConstraintLayout root with a MaterialButton, a TabLayout and a
 * ViewPager2. All four are final and assigned once by the constructor, and getRoot returns the
 * root layout for attaching to a parent or setting as content.
 */
package app.ui.binding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TabsBinding implements ViewBinding {

    public final MaterialButton button;
    public final TabLayout tabLayout;
    public final ConstraintLayout root;
    public final ViewPager2 viewPager;

    public TabsBinding(ConstraintLayout root, MaterialButton button, TabLayout tabLayout, ViewPager2 viewPager) {
        this.root = root;
        this.button = button;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
