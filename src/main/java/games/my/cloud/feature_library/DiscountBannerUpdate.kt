/*
 * Recomposes the fragment's discount banner with the stored changed flags plus the lowest bit set,
 * ignoring the flags it is called with.
 */
package games.my.cloud.feature_library

import androidx.compose.runtime.Composer

class DiscountBannerUpdate(
    private val fragment: LibraryFragment,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        ignoredChanged: Int,
    ) {
        fragment.DiscountBanner(composer, this.changed or 1)
    }
}
