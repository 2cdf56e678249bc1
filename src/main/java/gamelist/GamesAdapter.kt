/*
 * Shows pages of GameListItem in grid cells inflated from item_game. Each cell gets the game's
 * name, a cover loaded with Glide, and a maintenance badge with a dim overlay when the game is
 * unavailable. Paging hands in the items, and Diff lets it tell moved rows from changed ones by id
 * and by equality.
 */
package gamelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import games.my.cloud.tv.R
import hl.GameListItem

/** The paged grid of one library category; a click hands on the game's id. */
class GamesAdapter(
    private val onGameClicked: (Int) -> Unit,
) : PagingDataAdapter<GameListItem, GamesAdapter.GameHolder>(Diff) {

    class GameHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
        val maintenance: View = view.findViewById(R.id.game_maintenance)
        val dim: View = view.findViewById(R.id.dim_maintenance)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameHolder =
        GameHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_game, parent, false))

    override fun onBindViewHolder(holder: GameHolder, position: Int) {
        // getItem is null for a placeholder row; the holder then keeps whatever a recycled cell
        // showed before.
        val item = getItem(position) ?: return
        holder.title.text = item.name
        holder.maintenance.visibility = if (item.isAvailable) View.GONE else View.VISIBLE
        // The dim overlay always matches the badge, so an available game shows neither.
        holder.dim.visibility = holder.maintenance.visibility
        Glide.with(holder.image).load(item.imageUrl).into(holder.image)
        // The listener captures this item's id, so rebinding the holder to another item replaces
        // it.
        holder.itemView.setOnClickListener { onGameClicked(item.id) }
    }

    private object Diff : DiffUtil.ItemCallback<GameListItem>() {
        override fun areItemsTheSame(oldItem: GameListItem, newItem: GameListItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: GameListItem, newItem: GameListItem) = oldItem == newItem
    }
}
