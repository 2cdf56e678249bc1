/*
 * Holds two Robolectric tests. The first drives the app from the library: it taps the recommended
 * row's show-all and checks the category screen's title and the shown game names, polling with
 * idleClockUntil and reading visible text through shownTexts. The second builds a bare two-column
 * grid with the row spacing decoration, lays it out at a fixed size, and reads the decoration
 * offsets from the layout manager.
 */
package games.my.cloud.feature_library.category

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import games.my.cloud.ThisApp
import games.my.cloud.assertRowsWrapTheirContent
import games.my.cloud.base.extentions.dpToPx
import games.my.cloud.idleClockUntil
import games.my.cloud.screen
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer
import ui.overscroll.SpacingItemDecoration

/** The category screen as the library opens it: a row's "show all", the category's title and its games. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LibraryCategoryScreenTest {

    /**
     * Gathers the texts of visible TextViews depth-first, in child order. isShown is false when
     * the view or any ancestor is not visible, so a hidden group prunes its whole subtree.
     */
    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    // The recommended row's "show all" opens its category, titled as the row, with the catalogue's games.
    @Test
    fun aRowsShowAllOpensItsCategoryWithTheCataloguesGames() {
        // The two games are seeded before the app starts, so the library's first load already sees
        // them.
        val backend = CloudBackend.registerOn(StubServer.shared())
        backend.games.clear()
        backend.addGame(1, "Seven Seas")
        backend.addGame(2, "Iron Coast")
        val (activity, _) = startAtLibrary(::idleClockUntil)
        val recommended = activity.getString(R.string.library_category_recommend)
        val rows = activity.findViewById<RecyclerView>(R.id.categoriesRecyclerView)
        // This is a lambda so that it rescans on every call, because RecyclerView recycles and
        // rebinds its children. It searches only attached children and returns null until the
        // recommended row is laid out.
        val row = {
            (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == recommended }
        }
        // A visible show-all clicker means the row is bound and on screen, so the click below can
        // land.
        idleClockUntil { row()?.findViewById<View>(R.id.allClicker)?.isShown == true }
        assertRowsWrapTheirContent(rows)

        row()!!.findViewById<View>(R.id.allClicker).performClick()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        // Returns an empty list while the category fragment or its view is missing, so polling
        // never throws.
        val games = { activity.screen<LibraryCategoryFragment>()?.view?.let { shownTexts(it.findViewById(R.id.gamesList)) }.orEmpty() }
        // containsAll ignores order and any other texts, such as labels, in the list.
        idleClockUntil { games().containsAll(listOf("Seven Seas", "Iron Coast")) }
        assertEquals(R.id.libraryCategoryFragment, navigation.currentDestination?.id)
        val category = activity.screen<LibraryCategoryFragment>()!!.requireView()
        assertEquals(recommended, category.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(games().containsAll(listOf("Seven Seas", "Iron Coast")))
    }

    // The spacing of the library's rows, laid on a grid, spaces the grid's items across as well as down.
    @Test
    fun theRowSpacingSpacesAGridsItemsAcrossAndDown() {
        val context = RuntimeEnvironment.getApplication()
        // A bare RecyclerView outside any screen, so the decoration is the only thing affecting
        // the offsets.
        val grid = RecyclerView(context)
        grid.layoutManager = GridLayoutManager(context, 2)
        grid.addItemDecoration(SpacingItemDecoration(8, 16))
        grid.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 4
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(100, 100) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        // An exact 400×400 measure and layout create the children. Before layout,
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 400, 400)

        // Position 1 is the second column of the first row, so it has a neighbour to its left and
        // a row edge above.
        val second = grid.findViewHolderForAdapterPosition(1)!!.itemView
        val manager = grid.layoutManager!!
        // Expects half the 8 dp spacing on both the left and the top. For example, where 8 dp is 8
        // px, each offset is 8 / 2 = 4 px. Integer division rounds an odd pixel count down.
        assertEquals(listOf(8.dpToPx() / 2, 8.dpToPx() / 2), listOf(manager.getLeftDecorationWidth(second), manager.getTopDecorationHeight(second)))
    }
}
