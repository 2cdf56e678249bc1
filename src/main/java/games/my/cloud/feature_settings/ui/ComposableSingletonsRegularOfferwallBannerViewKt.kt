/*
 * Keeps the b1_2.d results for the regular banner body and for its preview body, and passes a
 * third function object, whose invoke reads the preview field, to b1_2.d.
 */
package games.my.cloud.feature_settings.ui

import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.google.android.play.core.assetpacks.b1_2

public object ComposableSingletonsRegularOfferwallBannerViewKt {
    @JvmField
    public val regularBannerLambda: ComposableLambdaImpl = b1_2.d(
        -1602528893,
        ComposableSingletonsRegularOfferwallBannerViewKt1.instance,
        false
    )

    @JvmField
    public val regularBannerPreviewLambda: ComposableLambdaImpl = b1_2.d(
        -229268900,
        ComposableSingletonsRegularOfferwallBannerViewKt2.instance,
        false
    )

    /**
     * Runs after both fields are assigned, so regularBannerPreviewLambda is already set whenever
     * the third object's invoke reads it.
     */
    init {
        b1_2.d(-1649307880, ComposableSingletonsRegularOfferwallBannerViewKt3.instance, false)
    }
}
