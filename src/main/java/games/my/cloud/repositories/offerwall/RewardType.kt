/*
 * Reward kinds; only PRODUCT quests reach the repository's task flow.
 */
package games.my.cloud.repositories.offerwall

enum class RewardType {
    PRODUCT,
    PROMOCODE,
}
