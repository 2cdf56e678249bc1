package com.vk.superapp.browser.internal.ui.menu.action

/**
 * What the mini app's action menu reports to its owner: a tapped row (an "other" action), a tapped
 * button of the top row (a horizontal action) and a tap on the expanded header (the app's "about"
 * card). menuStyle() is the owner's look for the menu; null keeps the default.
 */
interface ActionMenuListener {
    fun menuStyle(): Any?
    fun onOtherActionClick(action: OtherAction)
    fun onHorizontalActionClick(action: HorizontalAction)
    fun openAboutModal()
}

/** The menu owner that also feeds the recommendations row. */
interface ActionMenuPresenter : ActionMenuListener {
    fun loadRecommendationItems()
    fun onRecommendationItemClicked(item: RecommendationItem)
}

/** Hands the rows of "other" actions their first-use hints (the menu holds it for its rows). */
interface OtherActionListener

/** Hands the top row's buttons their first-use hints (the menu holds it for its buttons). */
interface HorizontalActionListener

/** A button of the menu's top row: its label and icon. */
class HorizontalAction(@JvmField val textRes: Int, @JvmField val iconRes: Int)

/** A row of the menu: label, icon, the icon's tint (a theme attribute) and the row's id (its menu item id). */
class OtherAction(
    @JvmField val titleRes: Int,
    @JvmField val iconRes: Int,
    @JvmField val iconColorAttr: Int,
    @JvmField val itemId: Long,
)

/** One switchable entry of the menu's state: the action and whether the menu shows it now. */
class Toggle<T>(@JvmField val action: T, @JvmField val isOn: Boolean)

/** The base of the menu's list items: timeout is the item's stable id (the list tells items apart by it). */
abstract class MenuListItem(@JvmField val columns: Int) {
    abstract val timeout: Long
}
