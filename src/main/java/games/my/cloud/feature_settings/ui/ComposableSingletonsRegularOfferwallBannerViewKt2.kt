/*
 * Preview body for the regular banner. It builds one column node by hand, using the same
 * create-or-reuse sequence as the banner body, and its only child is RegularOfferwallBannerView
 * given SizeKt.j(modifier, 170f). It is stored as regularBannerPreviewLambda and placed on a
 * background surface by ComposableSingletonsRegularOfferwallBannerViewKt3.
 */
package games.my.cloud.feature_settings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.c_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.a_2
import androidx.compose.ui.layout.n_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import composeutil.LayoutOutlines

internal class ComposableSingletonsRegularOfferwallBannerViewKt2 : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless changed masked with 0xb equals 2 and the composer is skipping;
        // changed = 0 or 3 always runs it.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Opens the column's group; its matching closes are the last two endReplaceableGroup
            // calls, after endNode.
            composer.startReplaceableGroup(-1113030915)
            val modifier = Modifier
            val columnPolicy = ColumnKt.a(Arrangement.c, a_2.a_3.k, composer)
            composer.startReplaceableGroup(1376089394)
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val nodeFactory = ComposeUiNode.Constructor
            val materializer = n_2.a(modifier)
            // invalidApplier is reached when the applier is not an Applier, before the node is
            // started.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // While inserting, a node is created from nodeFactory; otherwise the existing one is
            // reused. The setup order here must therefore stay the same between compositions.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            // Each Updater.set stores its value on the node through the matching ComposeUiNode
            // setter; viewConfiguration goes to c_2.a together with its setter instead.
            Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            LayoutOutlines.materializeContent(
                0,
                materializer,
                c_2.a(composer, viewConfiguration, ComposeUiNode.SetViewConfiguration, composer),
                composer,
                2058660585,
                276693625
            )
            // This is the column's only child, emitted after materializeContent so it lands inside
            // the node.
            RegularOfferwallBannerView(SizeKt.j(modifier, 170f), composer, 6, 0)
            // Groups and the node close in reverse of their opening; dropping or reordering one
            // leaves the composer's group structure unbalanced.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }

    companion object {
        @JvmField
        val instance = ComposableSingletonsRegularOfferwallBannerViewKt2()
    }
}
