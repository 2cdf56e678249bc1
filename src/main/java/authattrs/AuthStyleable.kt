package authattrs

import games.my.cloud.tv.R

/** Attribute set of VkAuthExtendedEditText, in the index order it reads (see attrs_auth.xml). */
object AuthStyleable {
    @JvmField
    val VkAuthExtendedEditText: IntArray = R.styleable.VkAuthExtendedEditText
}
