/*
 * Optional title and description pair; both default to null when omitted.
 */
package games.my.cloud.base

data class ErrorGlobalDataItem(
    val title: String? = null,
    val description: String? = null
)
