/*
 * Finds toolbar text views by their displayed text and sorts views from top to bottom.
 */
package app.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Comparator;

public final class ToolbarUtils {

  // Orders views from top to bottom.
  public static final Comparator topComparator = (o1, o2) -> {
    View v1 = (View) o1;
    View v2 = (View) o2;
    // Smaller top positions sort first. For example, tops 10 and 40 give -30, which places the
    // first view ahead.
    return v1.getTop() - v2.getTop();
  };

  public static ArrayList findTextViews(Toolbar toolbar, CharSequence text) {
    ArrayList views = new ArrayList();
    // Only direct children are checked. TextUtils.equals matches equal content, and two null texts
    // also match.
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      View child = toolbar.getChildAt(i);
      if (child instanceof TextView) {
        TextView tv = (TextView) child;
        if (TextUtils.equals(tv.getText(), text)) {
          views.add(tv);
        }
      }
    }
    return views;
  }
}
