package com.vk.log.settings

/**
 * A log file is left for the next one once it holds [maxFileSize] bytes; [maxFileCount] files are
 * used in turn, the oldest one being emptied for new lines.
 */
class FileSizeSettings(
    val maxFileSize: Int = 262144,
    val maxFileCount: Int = 7
)
