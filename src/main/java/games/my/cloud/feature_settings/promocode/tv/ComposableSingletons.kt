/*
 * Holds one composable lambda that resolves the promocode hint string resource and renders it with
 * Text.
 */
package games.my.cloud.feature_settings.promocode.tv

import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.ui.util.ServiceLocator
import com.google.android.play.core.assetpacks.b1_2

// Composable lambda that shows the promocode hint text.
public val promocodeHintLambda: ComposableLambdaImpl = b1_2.d(-1525893631, { composer: Composer, changed: Int ->
    if ((changed and 0xb) != 2 || !composer.skipping) {
        // The text is composed again unless both the changed flags and the composer allow
        // skipping.
        TextKt.Text(ServiceLocator.stringResource(games.my.cloud.tv.R.string.settings_promocode_hint, composer), null, 0L, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534)
    } else {
        // Nothing changed, so the group emitted earlier is reused as is.
        composer.skipToGroupEnd()
    }
}, false)
