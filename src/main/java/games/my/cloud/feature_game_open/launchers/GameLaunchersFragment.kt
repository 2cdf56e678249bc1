/*
 * Shows a centered modal dialog that lists the launchers for one game, whose id comes from the
 * fragment arguments under "gameId". onCreate asks the view model to load that game. Content
 * collects the view model's games, game, loading and failed flows and hands their current values
 * to SetComposition, which draws the list, an error line, supported-device icons and a progress
 * bar. Tapping a row passes the launcher id to the view model. When a GoBack event arrives, the
 * chosen launcher is stored in navigation state under "PLAY_NOW" before the dialog navigates up.
 */
package games.my.cloud.feature_game_open.launchers

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.BaseComposeModalDialog
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.TextDialogDescWhite
import games.my.cloud.base.ui.theme.TextLauncherTitle
import games.my.cloud.base.ui.theme.TextModalDialogTitle
import games.my.cloud.feature_game_open.adapters.GameLauncher
import games.my.cloud.repositories.games.RepoGameFull
import games.my.cloud.tv.R
import javax.inject.Inject

@AndroidEntryPoint
class GameLaunchersFragment : HiltGameLaunchersDialog() {

    @Inject
    lateinit var navigation: VmNavigation

    private val viewModelDelegate: GameLaunchersViewModel by viewModels()

    /**
     * Read lazily, so the arguments are only touched on first use. requireArguments throws if no
     * bundle was set, and getInt yields 0 when the key is absent.
     */
    private val gameId: Int by lazy { requireArguments().getInt("gameId") }

    override fun getDialogType(): BaseComposeModalDialog.DialogType = BaseComposeModalDialog.DialogType.CENTER

    /**
     * Exposes the viewModels() delegate through the overridden property. The view model is created
     * on first access and is scoped to this fragment.
     */
    public override val viewModel: GameLaunchersViewModel get() = viewModelDelegate

    /**
     * LoadLaunchers reloads with the id carried by the event, not the argument id. Error events
     * cause no action here, since the error text is driven by the failed flow instead.
     */
    override fun onScreenEvent(screenEvent: LauncherState) {
        when (screenEvent) {
            is LauncherState.LoadLaunchers -> viewModel.loadGameData(gameId = screenEvent.gameId)
            is LauncherState.GoBack -> {
                // Saving comes before navigateUp, so the launcher is already stored under
                // "PLAY_NOW" when the dialog leaves.
                navigation.saveState(screenEvent.launcherToPlay, "PLAY_NOW")

                navigation.navigateUp()
            }

            // ignored
            is LauncherState.Error -> Unit
        }
    }

    @Composable
    override fun Content() {
        val games by viewModel.games.collectAsState()
        val game by viewModel.game.collectAsState()
        val loading by viewModel.loading.collectAsState()
        val hasError by viewModel.failed.collectAsState()

        SetComposition(games, game, loading, hasError)
    }

    /**
     * Stateless layout built only from its parameters. The header always shows, and the error text
     * appears above the list only when hasError is true.
     */
    @Composable
    fun SetComposition(
        launchers: List<GameLauncher>,
        gameInfo: RepoGameFull?,
        isLoading: Boolean,
        hasError: Boolean
    ) = Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        TextModalDialogTitle(stringResource(id = R.string.launchers_header))
        if (hasError) {
            TextDialogDescWhite(
                stringResource(id = R.string.launchers_error),
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        }
        LazyColumn(
            modifier = Modifier
                .padding(top = 12.dp)
        ) {
            // One row per launcher, indexed into the list. An empty list draws no rows, leaving
            // the header, the device row and any error or progress bar.
            items(count = launchers.size) { index ->
                val launcher = launchers[index]

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .clickable {
                            // The click hands only the launcher id to the view model, and any
                            // follow-up comes from there.
                            viewModel.onPlayGameClicked(launcher.id)
                        }
                        .padding(top = 16.dp, bottom = 8.dp)
                ) {
                    Image(
                        painter = painterResource(id = launcher.icon),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp)
                    )

                    TextLauncherTitle(
                        launcher.name,
                        modifier = Modifier
                            .padding(start = 24.dp)
                    )
                }

                // A divider follows every row, including the last one.
                Divider(color = CloudPalette.brandNeutral)
            }
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(top = 34.dp, bottom = 10.dp)
        ) {
            TextDialogDescWhite(stringResource(id = R.string.launchers_game_supports_devices))

            Image(
                painter = painterResource(id = R.drawable.ic_device_keyboard_20),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .size(20.dp)
            )

            // The keyboard icon is always shown, but the gamepad icon needs loaded game info with
            // isSupportGamePad true. While gameInfo is still null it stays hidden.
            if (gameInfo?.isSupportGamePad == true) {
                Image(
                    painter = painterResource(id = R.drawable.ic_device_gamepad_20),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(20.dp)
                )
            }
        }

        // The progress bar sits at the bottom of the dialog and shows only while loading is true.
        if (isLoading) {
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth(),
                color = CloudPalette.errorRed
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The load is started in onCreate, so it runs again whenever the fragment is recreated,
        // even though the view model survives.
        viewModel.loadGameData(gameId = gameId)
    }
}
