package view;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Хелпер для работы с View. Сокращает boilerplate-код. Ищет View с помощью
 * {@link View#findViewById(int)} и устанавливает OnClickListener.
 */
public final class ViewHelper {

    /**
     * Находит View по ID, присваивает {@link View.OnClickListener}, если был передан параметр "onClick".
     * @param view       View, в котором ищем View
     * @param id         ID View, которую ищем
     * @param onClick    OnClickListener для View
     * @param <T>        Тип найденной View
     * @return Найденное View или {@code null}
     *
     * @see View#findViewById(int)
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(final View view, final int id, final Function1<? super View, Unit> onClick) {
        // findViewById returns null when no child has this id.
        final var foundView = view.findViewById(id);
        if (onClick != null) {
            // The early return only matters when onClick is given. Without onClick, a missing view
            // still comes back as null below.
            if (foundView == null) {
                return null;
            }
            foundView.setOnClickListener(onClick::invoke);
        }
        // This cast is unchecked. A wrong T fails with ClassCastException at the caller, not here.
        return (T) foundView;
    }

}
