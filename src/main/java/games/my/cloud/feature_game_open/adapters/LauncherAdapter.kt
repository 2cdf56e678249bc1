/*
 * Builds a delegate list adapter that shows each GameLauncher as an icon tile. Its single
 * BindingAdapter delegate inflates LauncherItemBinding and accepts only GameLauncher items. On
 * every bind it picks an icon from the item's slug and loads it with Glide. It then attaches a
 * click listener that reports the bound launcher and a focus listener that animates the tile.
 */
package games.my.cloud.feature_game_open.adapters

import adapters.DelegateAdapter
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import app.ui.binding2.BindingAdapter
import games.my.cloud.tv.R
import databinding.LauncherItemBinding

/**
 * The onLauncherClicked callback is captured by the delegate and handed to each
 * LauncherClickListener, so it receives the GameLauncher bound to the tile that was clicked.
 */
class LauncherAdapter(
    onLauncherClicked: (GameLauncher) -> Unit
): DelegateAdapter(
    // launcher delegate
    BindingAdapter<GameLauncher, LauncherItemBinding>(
        viewBinding = { parent ->
            LauncherItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        },
        on = { it is GameLauncher },
        initBlock = { viewHolder ->
            viewHolder.apply {

                // The icon comes from the slug by exact, case-sensitive match, not from the item's
                // icon field. For example, "steam" gives the steam drawable and "Rockstar"
                // matches, but "rockstar" falls to else, which uses the same exe_32 drawable as
                // "windows". Both listeners are set again on each bind and replace those left from
                // the holder's previous item.
                onBind = {

                    val iconId: Int = when (viewHolder.requireItem().slug) {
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
                        "windows" -> R.drawable.ic_launcher_exe_32
                        "exe" -> R.drawable.ic_launcher_exe_full
                        "remote_desktop" -> R.drawable.ic_launcher_rdp_full
                        else -> R.drawable.ic_launcher_exe_32
                    }

                    // load icon depends on a launcher
                    Glide.with(binding.root).load(iconId).into(binding.launcherIv)

                    binding.launcherIv.setOnClickListener(
                        LauncherClickListener(
                            holder = this,
                            onLauncherClicked = onLauncherClicked
                        )
                    )

                    binding.launcherIv.setOnFocusChangeListener(
                        LauncherFocusListener(this)
                    )
                }
            }
        }
    )
)
