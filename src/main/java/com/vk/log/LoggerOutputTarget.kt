package com.vk.log

/**
 * Where L writes its lines once it is initialized: NONE drops them, CONSOLE prints them to the
 * standard output, LOGCAT hands them to android.util.Log, CHUNK appends them to the rotating files
 * in the folder of LoggerSettings.fileSettings.
 */
enum class LoggerOutputTarget {
    NONE,
    CONSOLE,
    LOGCAT,
    CHUNK
}
