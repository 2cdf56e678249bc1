package net.dranevik.android

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.DisplayMetrics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class PlaykeySystemInfoTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun ByteBuffer.string(): String {
        val bytes = ByteArray(int)
        get(bytes)
        return String(bytes)
    }

    @Test
    fun reportHoldsDeviceFactsAndTheDisplayInLittleEndianOrder() {
        val info = ByteBuffer.wrap(PlaykeySystemInfo(context).getInfo()).order(ByteOrder.LITTLE_ENDIAN)

        assertEquals(Build.VERSION.RELEASE, info.string())
        assertEquals(Build.BOARD, info.string())
        assertEquals(Build.BRAND, info.string())
        assertEquals(Build.DEVICE, info.string())
        assertEquals(Build.HARDWARE, info.string())
        assertEquals(Build.MANUFACTURER, info.string())
        assertEquals(Build.MODEL, info.string())
        assertEquals(Build.PRODUCT, info.string())
        info.int // RAM
        info.int // total storage
        info.int // available storage
        assertEquals(0, info.int) // not a TV

        val display = (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).displays[0]
        val metrics = DisplayMetrics().also { display.getRealMetrics(it) }
        assertEquals(1, info.int)
        assertEquals(display.name, info.string())
        assertEquals(metrics.widthPixels, info.int)
        assertEquals(metrics.heightPixels, info.int)
        assertEquals(metrics.densityDpi, info.int)
    }
}
