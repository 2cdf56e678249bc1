/*
 * Picks a Random implementation from the platform API level, which is read reflectively. Levels
 * below 34 get app.random2.RandomProvider; otherwise ModernRandom is used, and each call returns a
 * new instance.
 */
package app.random

import kotlin.random.Random
import platformrandom.ModernRandom
import randomcore.RandomBase

open class RandomProvider : RandomBase() {

    final override fun random(): Random {
        // sdkInt is null when Build.VERSION cannot be read or SDK_INT is not positive. That null
        // case also takes ModernRandom.
        return if (SdkIntHolder.sdkInt != null && SdkIntHolder.sdkInt < 34) {
            app.random2.RandomProvider()
        } else {
            ModernRandom()
        }
    }

    private object SdkIntHolder {
        /**
         * Read once, on first access of the holder. Any Throwable is swallowed, so a JVM without
         * android.os.Build yields null.
         */
        val sdkInt: Int? = try {
            val buildVersionClass = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = buildVersionClass.getField("SDK_INT")
            (sdkIntField.get(null) as? Int)?.takeIf { it > 0 }
        } catch (e: Throwable) {
            null
        }
    }
}
