package com.vk.log.settings

/**
 * The log files together take at most [maxSizeMb] megabytes (fewer files are used in turn when
 * FileSizeSettings would need more), and nothing is written while the volume has less than
 * [minFreeSpace] bytes free.
 */
class StorageSizeSettings(
    val maxSizeMb: Int = 2,
    val minFreeSpace: Long = 131072
)
