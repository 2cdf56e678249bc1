package styling

import games.my.cloud.tv.R

/** Attribute set of VkMigrationItemView: 0 icon drawable, 1 text. */
object VkMigrationItemStyleable {
    @JvmField
    val styleable: IntArray = R.styleable.VkMigrationItemView
}
