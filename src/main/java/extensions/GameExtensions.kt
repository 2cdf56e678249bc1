package extensions

import games.my.cloud.feature_game_open.adapters.GameLauncher
import games.my.cloud.repositories.games.RepoGameLauncher
import games.my.cloud.repositories.user.RepoCurrentTariff
import games.my.cloud.tv.R

/** True when the user has a plan at all (a plan id is set). */
fun RepoCurrentTariff.hasPlan(): Boolean = !planId.isNullOrEmpty()

/** The launcher as a list item of the game card and the launcher picker, with its logo. */
fun RepoGameLauncher.toAdapterItem(): GameLauncher = GameLauncher(
    id = id,
    slug = slug,
    name = launcher,
    buyLink = buyLink,
    icon = when (slug) {
        "egs" -> R.drawable.ic_launcher_epic_games_full
        "gog" -> R.drawable.ic_launcher_gog_32
        "4game" -> R.drawable.ic_launcher_4game_32
        "origin" -> R.drawable.ic_launcher_origin_full
        "Rockstar" -> R.drawable.ic_launcher_rockstar_32
        "bethesda" -> R.drawable.ic_launcher_bethesda_32
        "steam" -> R.drawable.ic_launcher_steam_full
        "battlenet" -> R.drawable.ic_launcher_battle_net_full
        "wargaming" -> R.drawable.ic_launcher_wargaming_full
        "gaijin" -> R.drawable.ic_launcher_gaijin_full
        "mailru" -> R.drawable.ic_launcher_game_center_full
        "riot" -> R.drawable.ic_launcher_riot_games_full
        "exe" -> R.drawable.ic_launcher_exe_full
        "remote_desktop" -> R.drawable.ic_launcher_rdp_full
        else -> R.drawable.ic_launcher_exe_32
    },
)
