package com.vk.log.settings

/**
 * The log files: [appId] names them, [dirPath] is the folder that holds them and the archive,
 * [header] starts each new file.
 */
class LogSettings(
    val appId: String,
    val dirPath: String,
    val header: LibraryUpdateScreenEvent.ShowUpdate
)
