/*
 * Keeps one composable lambda in a singleton object that draws an empty Spacer with padding as a
 * lazy-list item. OfferwallItemLambda holds the drawing code, and spacerItemLambda wraps it once
 * through b1_2.d with a fixed key, so every caller gets the same instance.
 */
package games.my.cloud.feature_offerwall.main

import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import app.ui.util.CoercionUtils
import com.google.android.play.core.assetpacks.b1_2

object ComposableSingletonsOfferwallFragmentKt {

    val spacerItemLambda: ComposableLambdaImpl =
        b1_2.d(499098611, OfferwallItemLambda, false)

    object OfferwallItemLambda : (LazyItemScope, Composer, Int) -> Unit {

        override fun invoke(scope: LazyItemScope, composer: Composer, flags: Int) {
            // If the change flags masked with 0x51 equal 16 and the composer allows skipping, the
            // group is skipped and nothing is redrawn. Otherwise the padded spacer is emitted.
            if ((flags and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                SpacerKt.Spacer(
                    CoercionUtils.padding(
                        Modifier,
                        0.0f,
                        16,
                        0.0f,
                        0.0f,
                        13
                    ), composer, 6
                )
            }
        }
    }
}
