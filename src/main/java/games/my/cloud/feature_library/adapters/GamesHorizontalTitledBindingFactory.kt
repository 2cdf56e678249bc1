/*
 * Inflates the titled horizontal games row and collects its child views into a binding. The games
 * list and title are required: if either is missing, it throws with that ID's resource name. The
 * all-clicker and show-all text may be null, and the root is cast to ConstraintLayout, so the
 * layout's root must be one.
 */
package games.my.cloud.feature_library.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ui.bindings.ItemGamesHorizontalTitledBinding
import games.my.cloud.tv.R

object GamesHorizontalTitledBindingFactory: (ViewGroup) -> ItemGamesHorizontalTitledBinding {
    override fun invoke(parent: ViewGroup): ItemGamesHorizontalTitledBinding {

        // Passing the parent with false gives the row the parent's layout params but leaves
        // attaching it to the caller.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_games_horizontal_titled, parent, false)

        val allClicker = view.findViewById<View?>(R.id.allClicker)
        val gamesList: RecyclerView =
            view.findViewById(R.id.gamesList) ?: throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        R.id.gamesList
                    )
                }"
            )
        val showAll = view.findViewById<AppCompatTextView>(R.id.showAll)
        val title = view.findViewById<AppCompatTextView>(games.my.cloud.tv.R.id.title)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        games.my.cloud.tv.R.id.title
                    )
                }"
            )

        val rootView: ConstraintLayout = view as ConstraintLayout

        return ItemGamesHorizontalTitledBinding(
            rootView,
            allClicker,
            gamesList,
            showAll,
            title
        )


    }
}
