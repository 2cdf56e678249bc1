/*
 * Holds a composable lambda that lays out a column inside a BoxWithConstraintsScope and draws one
 * text line in it. It first merges the scope into the changed bits and may skip. Otherwise it
 * reads three composition locals, writes the measure policy and those locals onto the node through
 * Updater, and then picks the string resource by width.
 */
package games.my.cloud.feature_tariff.current

import app.ui.util.o_2
import app.ui.util.p_2
import app.ui.util.v_2
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.n_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.p1_2
import androidx.compose.ui.unit.LayoutDirection
import com.google.android.play.core.assetpacks.b1_2
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.tv.R

// Column with the discount banner text; a narrower box (below 600) gets the short wording.
val bannerContent: ComposableLambdaImpl = b1_2.d(
    1348084442,
    { scope: BoxWithConstraintsScope, composer: Composer, changed: Int ->
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.B(scope)) 4 else 2) else changed
        // When changed is 0, dirty becomes 4 or 2, and neither masked with 0x5b gives 18, so the
        // body runs.
        if ((dirty and 0x5b) == 18 && composer.h()) {
            composer.v()
        } else {
            val width = scope.a()
            composer.p(-1113030915)
            val modifier = Modifier.Companion
            val measurePolicy = ColumnKt.a(
                androidx.compose.foundation.layout.b_2.c,
                androidx.compose.ui.a_2.a_3.k,
                composer
            )
            composer.p(1376089394)
            // Each local is cast to its expected type, so a value of any other type throws
            // ClassCastException before anything is written.
            val density = composer.C(CompositionLocalsKt.e) as v0.b_2
            val layoutDirection = composer.C(CompositionLocalsKt.j) as LayoutDirection
            val viewConfiguration = composer.C(CompositionLocalsKt.n) as p1_2
            val constructor = ComposeUiNode.Companion.b
            val skippableUpdate = n_2.a(modifier)
            // If composer.i() is not a d_2, f_2.k() runs and a NullPointerException is thrown, so
            // nothing below it runs.
            if (composer.i() !is androidx.compose.runtime.d_2) {
                androidx.compose.runtime.f_2.k()
                throw NullPointerException()
            }
            composer.s()
            if (composer.f()) {
                composer.u(constructor)
            } else {
                composer.k()
            }
            composer.t()
            // Measure policy, density and layout direction are written in this order, and
            // viewConfiguration goes in through c_2.a inside the v_2.c call.
            Updater.c(composer, measurePolicy, ComposeUiNode.Companion.e)
            Updater.c(composer, density, ComposeUiNode.Companion.d)
            Updater.c(composer, layoutDirection, ComposeUiNode.Companion.f)
            v_2.c(
                0,
                skippableUpdate,
                androidx.compose.foundation.text.c_2.a(composer, viewConfiguration, ComposeUiNode.Companion.g, composer),
                composer,
                2058660585,
                276693625
            )
            // The comparison is strict, so a width of 599 picks discount_banner_text1 while
            // exactly 600 already picks the _land string.
            val text = o_2.H(
                if (width.compareTo(600f) < 0) R.string.discount_banner_text1
                else R.string.discount_banner_text1_land,
                composer
            )
            val color = CloudPalette.textColor
            val fontWeight = p0.g_2.g
            val fontSize = androidx.compose.foundation.text.n_2.v(14)
            val fillWidth = SizeKt.h(modifier, 1.0f)
            val textAlign = r0.b_2(3)
            TextKt.c(
                text, fillWidth, color, fontSize, null, fontWeight, null, 0L, null, textAlign,
                0L, 0, false, 0, null, null, composer, 199728, 0, 64976
            )
            p_2.c(composer)
        }
        Unit
    },
    false
)
