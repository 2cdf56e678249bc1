/*
 * Fixed values and a user id callback for session stat events.
 */
package superapp.stat

internal data class SuperappStatConfig(
    val sakVersion: String,
    val packageName: String?,
    val appId: Int,
    val deviceId: String,
    val userIdProvider: () -> Long
)
