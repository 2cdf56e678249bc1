/*
 * Returns a callback that smoothly scrolls the category list so the given row view ends up
 * dpToPx(48) below the list's top edge.
 */
package games.my.cloud.feature_library

import android.view.View
import android.view.animation.LinearInterpolator
import games.my.cloud.base.extentions.dpToPx

inline fun ((Int, View) -> Unit).CategoryRootPositioner(fragment: LibraryFragment) : (Int, View) -> Unit {
    return { position, rootView ->
        val rootViewCoordinates = IntArray(2)
        val listCoordinates = IntArray(2)
        rootView.getLocationOnScreen(rootViewCoordinates)
        fragment.binding.categoryList.getLocationOnScreen(listCoordinates)
        // The vertical delta is the on-screen gap between the two tops minus the margin; with the
        // row at 600, the list at 100 and a margin of 144, it scrolls by 356 over 10 ms.
        fragment.binding.categoryList.smoothScrollBy(
            0,
            rootViewCoordinates[1] - listCoordinates[1] - dpToPx(48),
            LinearInterpolator(),
            10
        )
    }
}
