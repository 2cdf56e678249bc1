/*
 * Orders views by their current top edge, higher on screen first, and treats equal views as tied.
 */
package list.decoration;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Comparator;

public final class ViewTopComparator implements Comparator<View> {
    @Override
    public int compare(@NonNull View x, @NonNull View y) {
        return x.equals(y) ? 0 : (x.getTop() - y.getTop());
    }
}
