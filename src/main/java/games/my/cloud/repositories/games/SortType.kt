/*
 * Sort orders with their API param; a leading minus means descending.
 */
package games.my.cloud.repositories.games

enum class SortType(val param: String) {
    PRIORITY("-priority"),
    NEW("-date_launch"),
    ALPHA("name"),
    ALPHA_DESC("-name")
}
