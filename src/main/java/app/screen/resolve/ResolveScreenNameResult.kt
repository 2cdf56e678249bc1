package app.screen.resolve

/**
 * Data class with the result of resolving a screen name.
 *
 * @param objectId ID of found object.
 * @param type Type of found object.
 * @param groupId Owner group id.
 */
data class ResolveScreenNameResult(
    val objectId: Long,
    val type: String,
    val groupId: Long
) {
    /**
     * Compares the same three fields as the generated equals, checking the two Longs before the
     * String.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ResolveScreenNameResult) {
            return false
        }
        return objectId == other.objectId && groupId == other.groupId && type == other.type
    }

    override fun hashCode(): Int {
        // Combines the hashes in the order objectId, groupId, type with multiplier 31. For
        // example, hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        return (objectId.hashCode() * 31 + groupId.hashCode()) * 31 + type.hashCode()
    }

    override fun toString(): String {
        // Lists groupId before type, which is not the declaration order.
        return "ResolveScreenNameResult(objectId=$objectId, groupId=$groupId, type=$type)"
    }
}
