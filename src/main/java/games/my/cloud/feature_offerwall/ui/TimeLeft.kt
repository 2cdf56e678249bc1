/*
 * Four plain constants without fields or methods; their ordinals follow declaration order.
 */
package games.my.cloud.feature_offerwall.ui

enum class TimeLeft {
    AVAILABLE_IN,
    GREEN,
    YELLOW,
    RED
}
