package resources

import games.my.cloud.tv.R

/** Attribute sets of the sign-in views, in the index order their readers use. */
object Styleables {
    /** 0 text colour, 1 text, 2 start drawable, 3 icon gravity, 4 icon colour. */
    @JvmField
    val loadingButton: IntArray = R.styleable.VkLoadingButton
}
