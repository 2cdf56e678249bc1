/*
 * Composes the regular offerwall banner inside a BoxWithConstraints scope by building its layout
 * nodes by hand. An outer node (boxPolicy) holds a background image and a column node, and that
 * column holds a row of two corner images. After the outer node is closed, a second row, shifted
 * through Offsets.offset, is emitted straight into the scope; it holds a column with a title
 * image, a spacer and a line of text. Every node follows one sequence: read its policy and the
 * density, layout direction and view configuration locals; create or reuse the node; hand it those
 * values; emit children; close it. The scope's maximum width, tested against 600, picks the title
 * image and the text width.
 */
package games.my.cloud.feature_settings.ui

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxWithConstraintsScope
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
import composeutil.Offsets
import composeutil.PainterResources
import composeutil.StringResources
import games.my.cloud.base.ui.theme.TextSimple
import games.my.cloud.tv.R

/**
 * Has no fields, so the single companion instance serves every call; what it draws comes only from
 * the scope, the composer and resources.
 */
internal class ComposableSingletonsRegularOfferwallBannerViewKt1 : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(BoxWithConstraints: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        var dirty = changed
        // If none of the 0xe bits of changed are set, the composer is asked whether the scope
        // changed: 4 is added if so, 2 if not.
        if ((changed and 0xe) == 0) {
            dirty = changed or (if (composer.changed(BoxWithConstraints)) 4 else 2)
        }
        // For example, changed = 16 with an unchanged scope gives dirty = 18, so the body is
        // skipped when the composer is skipping; changed = 0 gives dirty = 2 and always runs.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Maximum width from the scope, compared with wideWidth (600) twice below to choose
            // the title drawable and the text width bound.
            val maxWidth = BoxWithConstraints.maxWidth.value
            val boxAlignment = a_2.a_3.g
            // Opens the outer node's group. Its matching closes are the two endReplaceableGroup
            // calls that directly follow the third endNode in the first closing run.
            composer.startReplaceableGroup(-1990474327)
            val modifier = Modifier
            // boxAlignment and false go to BoxKt.c; the result becomes the outer node's measure
            // policy through Updater below.
            val boxPolicy = BoxKt.c(boxAlignment, false, composer)
            composer.startReplaceableGroup(1376089394)
            // The composition-local values are read before the node exists; each nested node below
            // reads them again through the same locals.
            val densityLocal = LocalDensity
            val density = composer.consume(densityLocal)
            val layoutDirectionLocal = LocalLayoutDirection
            val layoutDirection = composer.consume(layoutDirectionLocal)
            val viewConfigurationLocal = LocalViewConfiguration
            val viewConfiguration = composer.consume(viewConfigurationLocal)
            // This one factory feeds all five createNode calls in this method.
            val nodeFactory = ComposeUiNode.Constructor
            val boxMaterializer = n_2.a(modifier)
            // invalidApplier is reached when the composer's applier is not an Applier, before any
            // node is started.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // While inserting (first composition), a new node is made from nodeFactory; otherwise
            // the node already in the slot table is reused. For that reason, the calls that follow
            // must keep the same order on every composition.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Only the outer node calls disableReusing; the four nested nodes go straight from
            // createNode or useNode to materializeContent.
            composer.disableReusing()
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // Updater.set stores the value on the node through the given ComposeUiNode setter when
            // it differs from the remembered one. The measure policy, density and layout direction
            // are set this way; viewConfiguration and its setter go to c_2.a instead.
            Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
            val setDensity = ComposeUiNode.SetDensity
            Updater<ComposeUiNode>(composer).set(density, setDensity)
            val setLayoutDirection = ComposeUiNode.SetLayoutDirection
            Updater<ComposeUiNode>(composer).set(layoutDirection, setLayoutDirection)
            val setViewConfiguration = ComposeUiNode.SetViewConfiguration
            // Takes the outer modifier's materializer and the c_2.a result plus two keys; the
            // children emitted after this call belong to the outer node.
            LayoutOutlines.materializeContent(
                0,
                boxMaterializer,
                c_2.a(composer, viewConfiguration, setViewConfiguration, composer),
                composer,
                2058660585,
                -1253629305
            )
            // The first child of the outer node, and the only image here not placed inside a row
            // or column node.
            val backgroundPainter = PainterResources.painterResource(R.drawable.ic_banner_background, composer)
            val contentScale = androidx.compose.ui.layout.b_2.a_2.a
            ImageKt.a(backgroundPainter, null, SizeKt.h(modifier, 1.0f), null, contentScale, 0.0f, null, composer, 25016, 104)
            // Column node inside the outer node; columnAlignment is reused later for the text
            // column.
            val columnArrangement = Arrangement.d
            val columnAlignment = a_2.a_3.l
            composer.startReplaceableGroup(-1113030915)
            val columnPolicy = ColumnKt.a(columnArrangement, columnAlignment, composer)
            composer.startReplaceableGroup(1376089394)
            val columnDensity = composer.consume(densityLocal)
            val columnLayoutDirection = composer.consume(layoutDirectionLocal)
            val columnViewConfiguration = composer.consume(viewConfigurationLocal)
            val columnMaterializer = n_2.a(modifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Nested nodes pass the policy, the three locals and all four setters to p_2.a rather
            // than making separate Updater calls; that result goes to materializeContent.
            LayoutOutlines.materializeContent(
                0,
                columnMaterializer,
                p_2.a(
                    composer, composer, columnPolicy, setMeasurePolicy, composer, columnDensity, setDensity,
                    composer, columnLayoutDirection, setLayoutDirection, composer, columnViewConfiguration,
                    setViewConfiguration, composer
                ),
                composer,
                2058660585,
                276693625
            )
            // Row node nested in the column above; it holds only the left and right corner images.
            val cornersArrangement = Arrangement.f
            val cornersAlignment = a_2.a_3.j
            val cornersModifier = SizeKt.h(modifier, 1.0f)
            composer.startReplaceableGroup(-1989997165)
            val cornersPolicy = RowKt.a(cornersArrangement, cornersAlignment, composer)
            composer.startReplaceableGroup(1376089394)
            val cornersDensity = composer.consume(densityLocal)
            val cornersLayoutDirection = composer.consume(layoutDirectionLocal)
            val cornersViewConfiguration = composer.consume(viewConfigurationLocal)
            val cornersMaterializer = n_2.a(cornersModifier)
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
                cornersMaterializer,
                p_2.a(
                    composer, composer, cornersPolicy, setMeasurePolicy, composer, cornersDensity, setDensity,
                    composer, cornersLayoutDirection, setLayoutDirection, composer, cornersViewConfiguration,
                    setViewConfiguration, composer
                ),
                composer,
                2058660585,
                -326682362
            )
            // Emitted before ic_banner_right, so it is the first child of the corner row.
            ImageKt.a(
                PainterResources.painterResource(R.drawable.ic_banner_left, composer),
                null, null, null, null, 0.0f, null, composer, 56, 124
            )
            ImageKt.a(
                PainterResources.painterResource(R.drawable.ic_banner_right, composer),
                null, null, null, null, 0.0f, null, composer, 56, 124
            )
            // Closes the corner row, its column and the outer node, innermost first. Each endNode
            // ends the most recently started node, and the surrounding endReplaceableGroup calls
            // unwind the groups still open from that node's setup. Afterwards the outer node is
            // finished, so the text row below is its sibling in the scope, not its child.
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
            // The text row starts here and is emitted directly into the BoxWithConstraints scope;
            // textArrangement serves both this row and the column inside it.
            val textRowAlignment = a_2.a_3.i
            val textArrangement = Arrangement.e
            // The only node here whose modifier goes through Offsets.offset, given 0.0f, -10f and
            // 1 after SizeKt.h(modifier, 1.0f).
            val textRowModifier = Offsets.offset(SizeKt.h(modifier, 1.0f), 0.0f, -10f, 1)
            composer.startReplaceableGroup(-1989997165)
            val textRowPolicy = RowKt.a(textArrangement, textRowAlignment, composer)
            composer.startReplaceableGroup(1376089394)
            val textRowDensity = composer.consume(densityLocal)
            val textRowLayoutDirection = composer.consume(layoutDirectionLocal)
            val textRowViewConfiguration = composer.consume(viewConfigurationLocal)
            val textRowMaterializer = n_2.a(textRowModifier)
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
                textRowMaterializer,
                p_2.a(
                    composer, composer, textRowPolicy, setMeasurePolicy, composer, textRowDensity, setDensity,
                    composer, textRowLayoutDirection, setLayoutDirection, composer, textRowViewConfiguration,
                    setViewConfiguration, composer
                ),
                composer,
                2058660585,
                -326682362
            )
            // Column nested in the text row, combining textArrangement with the columnAlignment
            // first used for the outer column.
            composer.startReplaceableGroup(-1113030915)
            val textColumnPolicy = ColumnKt.a(textArrangement, columnAlignment, composer)
            composer.startReplaceableGroup(1376089394)
            val textColumnDensity = composer.consume(densityLocal)
            val textColumnLayoutDirection = composer.consume(layoutDirectionLocal)
            val textColumnViewConfiguration = composer.consume(viewConfigurationLocal)
            val textColumnMaterializer = n_2.a(modifier)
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
            // Both tests below use strict greater-than. So maxWidth 720 picks ic_banner_text_land
            // with a 470f bound, while 600 or 480 picks ic_banner_text with 240f.
            val wideWidth = 600f
            ImageKt.a(
                PainterResources.painterResource(
                    if (maxWidth.compareTo(wideWidth) > 0) R.drawable.ic_banner_text_land else R.drawable.ic_banner_text,
                    composer
                ),
                null, null, null, null, 0.0f, null, composer, 56, 124
            )
            // Separates the title image from the text inside the text column.
            SpacerKt.a(SizeKt.j(modifier, 10f), composer, 6)
            val text = StringResources.stringResource(R.string.settings_offerwall_banner_regular_text, composer)
            val fontWeight = FontWeight.b
            val fontSize = androidx.compose.foundation.text.n_2.v(14)
            // Only the 470f or 240f bound depends on width; the string, the value from n_2.v(14),
            // FontWeight.b and 3 stay fixed.
            TextSimple(
                text,
                SizeKt.p(modifier, 0.0f, if (maxWidth.compareTo(wideWidth) > 0) 470f else 240f, 1),
                0L,
                fontSize,
                fontWeight,
                3,
                0L,
                0L,
                composer,
                27648,
                196
            )
            // Closes the text column and then the text row. After this, every node this method
            // opened has ended, as the composer requires before the caller continues.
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

    companion object {
        @JvmField
        val instance = ComposableSingletonsRegularOfferwallBannerViewKt1()
    }
}
