/*
 * Reads back the byte array of PlaykeySystemInfo.getInfo() in order and checks its layout. It
 * holds eight length-prefixed Build strings, four ints ending in a TV flag, a display count
 * followed by each display's name and five ints, a decoder count followed by each decoder's
 * fields, and nothing after the last section. The string extension and the buffer's int getter
 * advance one shared position, so the reads must follow the writer's order exactly.
 */
package net.dranevik.android

import android.content.Context
import android.hardware.display.DisplayManager
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import android.os.Build
import android.util.DisplayMetrics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class PlaykeySystemInfoTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * A string is stored as an int byte count followed by that many bytes, so "Pixel" reads as 5
     * and then five bytes. String(bytes) decodes them with the platform default charset.
     */
    private fun ByteBuffer.string(): String {
        val bytes = ByteArray(int)
        get(bytes)
        return String(bytes)
    }

    @Test
    fun reportHoldsDeviceFactsAndTheDisplayInLittleEndianOrder() {
        // ByteBuffer reads big-endian by default; read that way, a stored length of 5 would come
        // back as 83886080.
        val info = ByteBuffer.wrap(PlaykeySystemInfo(context).getInfo()).order(ByteOrder.LITTLE_ENDIAN)

        assertEquals(Build.VERSION.RELEASE, info.string())
        assertEquals(Build.BOARD, info.string())
        assertEquals(Build.BRAND, info.string())
        assertEquals(Build.DEVICE, info.string())
        assertEquals(Build.HARDWARE, info.string())
        assertEquals(Build.MANUFACTURER, info.string())
        assertEquals(Build.MODEL, info.string())
        assertEquals(Build.PRODUCT, info.string())
        // RAM and the two storage figures depend on the host, so they are only read to move past
        // them.
        info.int // RAM
        info.int // total storage
        info.int // available storage
        // 0 is the flag expected on Robolectric's default device.
        assertEquals(0, info.int) // not a TV

        val display = (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).displays[0]
        val metrics = DisplayMetrics().also { display.getRealMetrics(it) }
        // The single display is Robolectric's default one, so exactly one display entry follows.
        assertEquals(1, info.int)
        assertEquals(display.name, info.string())
        // The second test skips five ints per display, so two more display ints follow densityDpi
        // here unchecked.
        assertEquals(metrics.widthPixels, info.int)
        assertEquals(metrics.heightPixels, info.int)
        assertEquals(metrics.densityDpi, info.int)
    }

    // A device with an AVC decoder: the report ends right after the last section, with no stray bytes.
    @Test
    fun aDecoderEntryTakesOnlyTheBytesItWrites() {
        // One AVC decoder with no profile levels and a single colour format is added, so the
        // decoder section has exactly one entry.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.test.avc.decoder")
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                .setProfileLevels(arrayOf()).setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible)).build())
            .build())
        val info = ByteBuffer.wrap(PlaykeySystemInfo(context).getInfo()).order(ByteOrder.LITTLE_ENDIAN)

        repeat(8) { info.string() }
        repeat(4) { info.int }
        // The display count read here drives the loop, so the test does not depend on how many
        // displays exist.
        repeat(info.int) { info.string(); repeat(5) { info.int } } // displays
        assertEquals(1, info.int)
        assertEquals("c2.test.avc.decoder", info.string())
        assertEquals(MediaFormat.MIMETYPE_VIDEO_AVC, info.string())
        repeat(2) { info.int } // is_hw, low latency
        // Each list is a count followed by that many ints, so the test needs no knowledge of the
        // sizes written.
        repeat(2) { repeat(info.int) { info.int } } // profiles, resolutions
        repeat(2) { repeat(info.int) { info.string() } } // audio and input devices
        // No bytes may remain, which shows the decoder entry wrote exactly the fields read above.
        assertEquals(0, info.remaining())
    }
}
