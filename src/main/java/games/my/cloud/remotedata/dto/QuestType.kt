/*
 * Quest kinds, each paired with the string used in JSON.
 */
package games.my.cloud.remotedata.dto

enum class QuestType(val string: String) {
    INTRO("initial"),
    REGULAR("regular")
}
