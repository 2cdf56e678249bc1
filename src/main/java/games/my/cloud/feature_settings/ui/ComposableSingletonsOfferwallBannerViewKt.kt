/*
 * Wraps two function objects of this banner feature with b1_2.d, once, when this object is first
 * accessed; only the first result is kept, in offerwallBannerLambda.
 */
package games.my.cloud.feature_settings.ui

import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.google.android.play.core.assetpacks.b1_2

public object ComposableSingletonsOfferwallBannerViewKt {
    @JvmField
    public val offerwallBannerLambda: ComposableLambdaImpl = b1_2.d(
        1987936141,
        ComposableSingletonsOfferwallBannerViewKt1.instance,
        false
    )

    /**
     * The result of this b1_2.d call is not stored, unlike the field above.
     */
    init {
        b1_2.d(53448034, ComposableSingletonsOfferwallBannerViewKt2.instance, false)
    }
}
