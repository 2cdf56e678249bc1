package games.my.cloud.repositories.user

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Accepts timestamps with and without milliseconds. The 'Z' is matched as literal text, so UTC is
 * set explicitly.
 */
internal val responseDateTimeFormat: List<SimpleDateFormat> by lazy {
    listOf(
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            },
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
    )
}
