/*
 * Enum of two error kinds: TECH and NETWORK.
 */
package games.my.cloud.base

enum class ErrorGlobalTypes {
    TECH,
    NETWORK
}
