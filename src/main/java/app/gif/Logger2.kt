/*
 * Acts as a Glide encoder that copies a GIF resource's original bytes to a file, and as an event
 * filter that sends event lists through a VK or SAK request. The request is chosen by platform
 * name and by whether the session holds an access token. The companion adds tagged logging gated
 * by debugEnabled, hex digit parsing, and a users.get request builder whose bit mask drops
 * optional lists.
 */
package app.gif

import android.util.Log
import app.bridge2.SessionState
import app.tasks3.GeneratedApiRequest
import app.ui.util.ServiceLocator
import com.bumptech.glide.load.EncodeStrategy
import com.google.android.play.core.assetpacks.b1_2
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.common.api.generated.c_2
import com.vk.dto.common.id.UserId
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.h0_2
import io.sentry.android.ndk.NativeModuleListLoader
import io.sentry.util.Objects
import java.io.File
import java.io.IOException
import json.filter.JsonFilter
import animated.GifDrawable
import tracking.JsonContext
import fileio.GifWriter
import encoding.Options
import encoding.SendDictionaryCallback
import engine.Resource

class Logger2() : h0_2, SendDictionaryCallback, JsonFilter {

    constructor(options: SentryAndroidOptions, loader: NativeModuleListLoader) : this() {
        Objects.requireNonNull(options, "The SentryAndroidOptions is required.")
    }

    override fun encode(data: Any, file: File, options: Options): Boolean {
        // Data that is not a Resource of GifDrawable fails this cast with ClassCastException
        // instead of returning false.
        val drawable = (data as Resource<GifDrawable>).get()
        var success = false
        try {
            // The read-only view shares the drawable's bytes but has its own position, so writing
            // it out leaves the source buffer's position untouched.
            val buffer = drawable.state.frame.source.data
                .asReadOnlyBuffer()
            GifWriter.write(buffer, file)
            success = true
        } catch (e: IOException) {
            // Only IOException is caught and turned into false; priority 5 is Log.WARN, so the
            // warning appears only when that level is enabled for the tag.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
        }
        return success
    }

    override fun getEncodeStrategy(options: Options): EncodeStrategy = EncodeStrategy.SOURCE

    override fun accepts(
        events: List<Any?>,
        platform: JsonContext
    ): Boolean {
        // An unknown platform name returns false before any request is built; for VK or SAK, the
        // chosen request's execute() result is cast to Boolean and returned.
        return when (platform.name) {
            "VK" -> {
                // With an access token the events go out on the authenticated path, otherwise
                // anonymously; the SAK branch below decides the same way.
                if ((ServiceLocator.authState() as SessionState)
                        .hasAccessToken()
                ) ServiceLocator.services().serviceConfig.sendVkEvents(events)
                else ServiceLocator.services().serviceConfig.sendVkEventsAnonymously(events)
            }

            "SAK" -> {
                if ((ServiceLocator.authState() as SessionState)
                        .hasAccessToken()
                ) ServiceLocator.services().serviceConfig.sendSakEvents(events)
                else ServiceLocator.services().serviceConfig.sendSakEventsAnonymously(events)
            }

            else -> return false
        }.execute() as Boolean
    }

    companion object {
        /**
         * Logs only while debugEnabled is set, and a null message is logged as the text "null";
         * info below logs regardless of the flag.
         */
        fun debug(string: String?) {
            if (debugEnabled) Log.d("[myTarget]", string ?: "null")
        }

        fun error(string: String?) {
            if (debugEnabled) Log.e("[myTarget]", string ?: "null")
        }

        fun info(string: String?) {
            Log.i("[myTarget]", string ?: "null")
        }

        val HEX_DIGITS = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        )

        var debugEnabled: Boolean = false

        /**
         * Builds a users.get request; bits 1 and 4 of [m] drop [userIds] and [fields].
         */
        fun usersGetRequest(
            thisRef: b1_2?,
            userIds: List<UserId>?,
            fields: List<UsersFieldsDto>?,
            m: Int
        ): c_2<Any?> {
            val userIds2 = userIds
            val fields2 = fields
            // Bit 1 of m discards userIds and bit 4 discards fields; for example, m = 5 drops both
            // and m = 4 keeps only userIds.
            val userIds3 = if ((m and 1) != 0) null else userIds2
            val fields3 = if ((m and 4) != 0) null else fields2
            val req = c_2<Any?>("users.get", GeneratedApiRequest(1))
            // A null or dropped list adds no parameter.
            if (userIds3 != null) {
                c_2.g(
                    req,
                    "user_ids",
                    userIds3
                )
            }
            if (fields3 != null) {
                req.e("fields", fields3.map { it.a() })
            }
            return req
        }

        fun hexDigitValue(c: Char): Int {
            // Letters in either case map to 10..15, so 'c' and 'C' both give 12; any other
            // character throws.
            when (c) {
                in '0'..'9' -> return c - '0'
                in 'a'..'f' -> return (c - 'a') + 10
                in 'A'..'F' -> return (c - 'A') + 10
                else -> throw IllegalArgumentException("Unexpected hex digit: $c")
            }
        }
    }
}
