/*
 * Contract for the card turn display flag and the intro task completion flag.
 */
package app.prefs

interface OfferwallSettings {

    fun shouldShowCardTurn(): Boolean

    fun disableCardTurn()

    fun isIntroTaskDone(): Boolean

    fun setIntroTaskDone(isDone: Boolean)
}
