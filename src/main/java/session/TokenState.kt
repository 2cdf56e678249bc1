/*
 * Sealed token state with one case, AccessToken, whose value, expiry and creation time are fixed
 * at an empty string, 0 and 0.
 */
package session

sealed class TokenState {
    class AccessToken : TokenState() {
        val value: String = ""
        val expiresInSec: Int = 0
        val createdMs: Long = 0L

        companion object {
            val EMPTY = AccessToken()
        }

        /**
         * Every field is constant, so any two AccessToken instances compare equal, EMPTY included.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccessToken) return false

            if (value != other.value) return false
            if (expiresInSec != other.expiresInSec) return false
            if (createdMs != other.createdMs) return false

            return true
        }

        override fun hashCode(): Int {
            var result = value.hashCode()
            result = 31 * result + expiresInSec.hashCode()
            result = 31 * result + createdMs.hashCode()
            // webviewToken всегда null
            return 31 * result + 0
        }

        override fun toString(): String {
            return "AccessToken(value=$value, expiresInSec=$expiresInSec, createdMs=$createdMs, webviewToken=null)"
        }
    }
}
