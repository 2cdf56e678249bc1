/*
 * Lays out the text side of the offerwall banner for one maximum width. A row node holds three
 * children: a column whose spacer keeps room for the picture drawn over the banner, a fixed 16f
 * spacer, and a padded column whose box node holds the banner text. Nodes are created or reused in
 * the same order on every composition and are closed by the end runs, innermost first. The width
 * is captured when ComposableSingletonsOfferwallBannerViewKt1 builds this object on each of its
 * runs. It chooses the string at 600, and the line height, weight and width bound at 600 and 300.
 */
package games.my.cloud.feature_settings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.text.c_2
import androidx.compose.material.p_2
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
import androidx.compose.ui.text.font.FontWeight
import composeutil.LayoutOutlines
import composeutil.Paddings
import composeutil.StringResources
import games.my.cloud.base.ui.theme.TextSimple
import games.my.cloud.tv.R

/**
 * Holds only the width it was built with, so each new instance from the parent carries the latest
 * width.
 */
internal class OfferwallBannerContentLambda(
    val maxWidth: Float,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Skipping looks only at changed and the composer; maxWidth is a constructor value, not an
        // invoke parameter, so it plays no part in this test.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val rowArrangement = Arrangement.a_5
            val rowAlignment = a_2.a_3.i
            // Local copy of the captured width, used by every width test below.
            val width = maxWidth
            // Opens the row's group; its matching closes are the last two endReplaceableGroup
            // calls of the method, after the final endNode.
            composer.startReplaceableGroup(-1989997165)
            val modifier = Modifier
            val rowPolicy = RowKt.a(rowArrangement, rowAlignment, composer)
            composer.startReplaceableGroup(1376089394)
            val densityLocal = LocalDensity
            val density = composer.consume(densityLocal)
            val layoutDirectionLocal = LocalLayoutDirection
            val layoutDirection = composer.consume(layoutDirectionLocal)
            val viewConfigurationLocal = LocalViewConfiguration
            val viewConfiguration = composer.consume(viewConfigurationLocal)
            // This one factory feeds all four createNode calls here: the row, the image column,
            // the text column and the box.
            val nodeFactory = ComposeUiNode.Constructor
            val rowMaterializer = n_2.a(modifier)
            // invalidApplier is reached when the applier is not an Applier, before the row is
            // started.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // While inserting, a new node is created; otherwise the existing one is reused. The
            // calls below must therefore keep their order on every composition.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Only the row calls disableReusing; the three nested nodes go straight from
            // createNode or useNode to materializeContent.
            composer.disableReusing()
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // Updater.set stores each value on the node through its ComposeUiNode setter when it
            // differs from the remembered one; viewConfiguration and its setter go to c_2.a
            // instead.
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            val setDensity = ComposeUiNode.SetDensity
            Updater<ComposeUiNode>(composer).set(density, setDensity)
            val setLayoutDirection = ComposeUiNode.SetLayoutDirection
            Updater<ComposeUiNode>(composer).set(layoutDirection, setLayoutDirection)
            val setViewConfiguration = ComposeUiNode.SetViewConfiguration
            LayoutOutlines.materializeContent(
                0,
                rowMaterializer,
                c_2.a(composer, viewConfiguration, setViewConfiguration, composer),
                composer,
                2058660585,
                -326682362
            )
            // Image column, holding only the spacer that keeps room for the picture;
            // columnAlignment is reused by the text column.
            val columnArrangement = Arrangement.d
            composer.startReplaceableGroup(-1113030915)
            val columnAlignment = a_2.a_3.k
            val imageColumnPolicy = ColumnKt.a(columnArrangement, columnAlignment, composer)
            composer.startReplaceableGroup(1376089394)
            val imageColumnDensity = composer.consume(densityLocal)
            val imageColumnLayoutDirection = composer.consume(layoutDirectionLocal)
            val imageColumnViewConfiguration = composer.consume(viewConfigurationLocal)
            val imageColumnMaterializer = n_2.a(modifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Nested nodes hand the policy, the three locals and all four setters to p_2.a rather
            // than making separate Updater calls.
            LayoutOutlines.materializeContent(
                0,
                imageColumnMaterializer,
                p_2.a(
                    composer, composer, imageColumnPolicy, setMeasurePolicy, composer, imageColumnDensity, setDensity,
                    composer, imageColumnLayoutDirection, setLayoutDirection, composer, imageColumnViewConfiguration,
                    setViewConfiguration, composer
                ),
                composer,
                2058660585,
                276693625
            )
            // Leaves room for the picture drawn over the banner
            SpacerKt.a(SizeKt.j(SizeKt.o(modifier, 130f), 96f), composer, 6)
            // Closes the image column before the spacer and text column are emitted, so those
            // become further children of the row, not of this column.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // The same 16f is used for the spacer right after it and for one of the
            // Paddings.padding values of the text column, so changing it moves both.
            val spacing = 16f
            SpacerKt.a(SizeKt.o(modifier, spacing), composer, 6)
            val textColumnModifier = Paddings.padding(modifier, 0.0f, 0.0f, spacing, 0.0f, 11)
            composer.startReplaceableGroup(-1113030915)
            // The text column uses Arrangement.c with the alignment shared with the image column.
            val textColumnPolicy = ColumnKt.a(Arrangement.c, columnAlignment, composer)
            composer.startReplaceableGroup(1376089394)
            val textColumnDensity = composer.consume(densityLocal)
            val textColumnLayoutDirection = composer.consume(layoutDirectionLocal)
            val textColumnViewConfiguration = composer.consume(viewConfigurationLocal)
            val textColumnMaterializer = n_2.a(textColumnModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            LayoutOutlines.materializeContent(
                0,
                textColumnMaterializer,
                p_2.a(
                    composer, composer, textColumnPolicy, setMeasurePolicy, composer, textColumnDensity, setDensity,
                    composer, textColumnLayoutDirection, setLayoutDirection, composer, textColumnViewConfiguration,
                    setViewConfiguration, composer
                ),
                composer,
                2058660585,
                276693625
            )
            // Box node nested in the text column; its only child is the text.
            val boxAlignment = a_2.a_3.g
            composer.startReplaceableGroup(-1990474327)
            val boxPolicy = BoxKt.c(boxAlignment, false, composer)
            composer.startReplaceableGroup(1376089394)
            val boxDensity = composer.consume(densityLocal)
            val boxLayoutDirection = composer.consume(layoutDirectionLocal)
            val boxViewConfiguration = composer.consume(viewConfigurationLocal)
            val boxMaterializer = n_2.a(modifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            LayoutOutlines.materializeContent(
                0,
                boxMaterializer,
                p_2.a(
                    composer, composer, boxPolicy, setMeasurePolicy, composer, boxDensity, setDensity,
                    composer, boxLayoutDirection, setLayoutDirection, composer, boxViewConfiguration,
                    setViewConfiguration, composer
                ),
                composer,
                2058660585,
                -1253629305
            )
            // Worked cases. Width 720 gives the land string, 22, weight 500 and an 800f bound.
            // Width 450 gives the plain string, 14, 400 and 166f. Width 280 gives the plain
            // string, 10, 400 and 166f.
            val wideWidth = 600f
            // The string test is less-than 600 while the style tests are greater-than 600. So a
            // width of exactly 600 gets settings_offerwall_banner_text_land with 14, weight 400
            // and the 166f bound.
            val text = StringResources.stringResource(
                if (width.compareTo(wideWidth) < 0) R.string.settings_offerwall_banner_text
                else R.string.settings_offerwall_banner_text_land,
                composer
            )
            val fontSize = androidx.compose.foundation.text.n_2.v(20)
            // Three bands: above 600 gives 22, above 300 up to 600 gives 14, and 300 or less gives
            // 10. The result is TextSimple's third argument.
            val lineHeight = androidx.compose.foundation.text.n_2.v(
                if (width.compareTo(wideWidth) > 0) 22 else if (width.compareTo(300f) > 0) 14 else 10
            )
            val fontWeight = FontWeight(if (width.compareTo(wideWidth) > 0) 500 else 400)
            // Only the string, lineHeight, fontWeight and the 800f or 166f bound vary with width;
            // the value from n_2.v(20) and 5 stay fixed.
            TextSimple(
                text,
                SizeKt.p(modifier, 0.0f, if (width.compareTo(wideWidth) > 0) 800f else 166f, 1),
                lineHeight,
                fontSize,
                fontWeight,
                5,
                0L,
                0L,
                composer,
                3072,
                192
            )
            // Closes the box, the text column and the row in that order. After this, every node
            // begun in invoke has ended, as the composer requires before the parent continues.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
