/*
 * Shows a centered dialog that rates the last session's connection by its frame-loss quality, its
 * ping and the server load, with an OK button that closes it through the injected navigation.
 * Quality and ping come from the view model's qualityFlow, which loadQuality fills. Server load is
 * read once from the fragment arguments under "serverLoad". Loading starts when Content first
 * composes and runs again whenever a Loading screen event arrives. An Error event goes to
 * handleError together with the view model.
 */
package games.my.cloud.feature_library.quality

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels

import dagger.hilt.android.AndroidEntryPoint

import games.my.cloud.base.BaseComposeModalDialog
import games.my.cloud.base.ScreenEvent
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.DividerColor
import games.my.cloud.base.ui.theme.TransparentButton
import games.my.cloud.base.ui.theme.TextDialogDesc
import games.my.cloud.base.ui.theme.TextDialogTitle
import games.my.cloud.base.ui.theme.TextQualityPing
import games.my.cloud.feature_library.loadColor
import games.my.cloud.feature_library.serverLoadDescription
import games.my.cloud.feature_library.serverLoadIcon
import games.my.cloud.repositories.user.LastSessionQuality
import games.my.cloud.repositories.user.LostFrameQuality
import games.my.cloud.repositories.user.ServerLoad
import games.my.cloud.tv.R

import javax.inject.Inject

@AndroidEntryPoint
class LibraryQualityFragment : LibraryQualityHiltDialog() {
    public override val viewModel: LibraryQualityViewModel by viewModels()
    /**
     * Resolved on first access, during the first composition. requireArguments throws if the
     * fragment has no arguments, and the non-null assertion throws if the "serverLoad" key is
     * absent. So the caller must always supply this parcelable.
     */
    private val serverLoad: ServerLoad by lazy { requireArguments().getParcelable<ServerLoad>("serverLoad")!! }
    override fun getDialogType(): BaseComposeModalDialog.DialogType = BaseComposeModalDialog.DialogType.CENTER

    @Inject
    lateinit var navigation: VmNavigation

    /**
     * The cast assumes every event delivered here is a QualityState. Any other ScreenEvent type
     * would throw a ClassCastException.
     */
    override fun onScreenEvent(screenEvent: ScreenEvent) {
        when (val event = screenEvent as QualityState) {
            is QualityState.Error -> handleError(event.throwable, viewModel)
            // A Loading event calls loadQuality again. This gives a second way to trigger a load
            // besides the one in Content.
            QualityState.Loading -> viewModel.loadQuality()
        }
    }

    @Composable
    override fun Content() {
        val model = viewModel
        // The effect is keyed on the view model, which keeps the same instance. It therefore runs
        // once when the dialog enters composition, not on each recomposition caused by new
        // qualityFlow values.
        LaunchedEffect(model) { model.loadQuality() }
        // collectAsState subscribes to qualityFlow. Each new LastSessionQuality recomposes the
        // whole dialog with the latest value.
        renderQuality(
            viewModel.qualityFlow.collectAsState().value,
            serverLoad
        )
    }

    @Composable
    private fun renderQuality(quality: LastSessionQuality, load: ServerLoad) {
        Column {
            Row(modifier = Modifier.padding(top = 16.dp)) {
                Column(modifier = Modifier.weight(1f).padding(end = 16.dp)) {
                    TextDialogTitle(
                        text = stringResource(R.string.library_quality_title),
                        letterSpacing = 0.15.sp
                    )

                    TextDialogDesc(
                        text = stringResource(when (quality.quality) {
                            LostFrameQuality.bad -> R.string.library_quality_bad
                            LostFrameQuality.medium -> R.string.library_quality_medium
                            LostFrameQuality.good -> R.string.library_quality_good
                            else -> R.string.library_quality_none
                        }),
                        modifier = Modifier.padding(0.dp, 4.dp, 0.dp)
                    )
                }

                // The icon uses the same four-way mapping as the text above. Both when blocks must
                // change together, or the label and the icon will disagree.
                Image(
                    painter = painterResource(id = when (quality.quality) {
                        LostFrameQuality.bad -> R.drawable.ic_connect_quality_low
                        LostFrameQuality.medium -> R.drawable.ic_connect_quality_medium
                        LostFrameQuality.good -> R.drawable.ic_connect_quality_high
                        else -> R.drawable.ic_connect_quality_no
                    }),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterVertically)
                )
            }

            Divider(
                color = DividerColor,
                modifier = Modifier.padding(vertical = 16.dp),
            )

            Row {
                Column(modifier = Modifier.weight(1f).padding(end = 16.dp)) {
                    TextDialogTitle(
                        text = stringResource(R.string.library_ping_title)
                    )

                    TextDialogDesc(
                        text = stringResource(R.string.library_ping_description),
                        modifier = Modifier.padding(0.dp, 4.dp, 0.dp)
                    )
                }

                TextQualityPing(
                    text = quality.ping?.toString() ?: "--",
                    color = colorResource(quality.ping.loadColor()),
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }

            Divider(
                color = DividerColor,
                modifier = Modifier.padding(vertical = 16.dp),
            )

            Row {
                Column(modifier = Modifier.weight(1f).padding(end = 16.dp)) {
                    TextDialogTitle(
                        text = stringResource(R.string.library_work_load_title)
                    )

                    TextDialogDesc(
                        text = stringResource(load.serverLoadDescription()),
                        modifier = Modifier.padding(0.dp, 4.dp, 0.dp)
                    )
                }

                Image(
                    painter = painterResource(id = load.serverLoadIcon()),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterVertically)
                )
            }

            // This divider has 24dp below it instead of 16dp, which gives the OK button extra
            // space above it.
            Divider(
                color = DividerColor,
                modifier = Modifier
                    .padding(0.dp, 16.dp, 0.dp, 24.dp),
            )

            // The OK label is upper-cased at runtime from the string resource. Tapping the button
            // only calls navigateUp, which relies on Hilt having set the lateinit navigation field
            // before composition.
            TransparentButton(
                text = stringResource(R.string.action_ok).uppercase(), onClick = {
                    navigation.navigateUp()
                },
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }
    }
}
