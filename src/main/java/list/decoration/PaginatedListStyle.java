/*
 * Holds a Paint and a Rect for RecyclerPaginatedView.a_2. Its constructor forces ThemeAttrs to
 * load and sets the paint to opaque black.
 */
package list.decoration;

import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

import com.vk.lists.RecyclerPaginatedView;

import theme.ThemeAttrs;

public final class PaginatedListStyle implements RecyclerPaginatedView.a_2 {

    public final Paint paint = new Paint();
    public final Rect bounds = new Rect();

    public PaginatedListStyle() {
        // обращение к полю инициализирует ThemeAttrs
        TypedValue typedValue = ThemeAttrs.typedValue;
        // -16777216 is 0xFF000000, opaque black as an ARGB int.
        paint.setColor(-16777216);
    }
}
