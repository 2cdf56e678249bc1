package tokens

/**
 * A silent token the server extended once the user entered the password: the new [token] with its
 * [uuid] and [expireTime], and the access tokens it issued for the provider accounts, paired by
 * index with their [providerTypes].
 */
data class AuthExtendedSilentToken(
    val token: String,
    val uuid: String,
    val expireTime: Long,
    val accessTokens: List<String>,
    val providerTypes: List<String>
)
