/*
 * A named terms document and its URL, compared by both values.
 */
package games.my.cloud.repositories.user

class RepoTerms(
    val name: String,
    val url: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RepoTerms) return false

        if (name != other.name) return false
        if (url != other.url) return false

        return true
    }

    /**
     * Combines name and then url with the usual 31 multiplier, so swapping the two strings changes
     * the hash.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String = "RepoTerms(name=$name, url=$url)"
}
