package profile

/**
 * The signed-in user's short profile (account.getProfileShortInfo): name, phone, photo and email,
 * with the session id and token when the answer carries them. The sign-in library keeps the last
 * one (SharedPreferencesProfileInfoStorage) and the passport shows it.
 */
class ProfileResponse(
    @JvmField val firstName: String?,
    @JvmField val lastName: String?,
    @JvmField val phone: String?,
    @JvmField val photo200: String?,
    @JvmField val email: String?,
    @JvmField val sid: String?,
    @JvmField val accessToken: String?
) {
    /** The photo the passport shows. */
    val avatarUrl: String? get() = photo200

    /** The phone as the server sends it, masked with '*'. */
    val maskedContact: String? get() = phone

    /** The line under the name when there is no phone. */
    val extraInfo: String? get() = email

    fun getAccessToken(): String? = accessToken

    /** The user's id, and the hash that finds the user among the device's signed-in accounts. */
    @JvmField var userId: Long = 0L
    @JvmField var hash: String? = null

    /** "First Last", without the missing parts. */
    fun fullName(): String = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
}
