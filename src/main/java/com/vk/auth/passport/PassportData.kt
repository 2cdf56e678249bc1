/*
 * Models passport data as one of two kinds: an OldPassport that carries a real profile and an
 * optional superapp token, or a NewPassport that holds no state. Callers read both kinds through
 * the abstract profile and superappToken members.
 */
package com.vk.auth.passport

import profile.ProfileResponse

abstract class PassportData(open val superappToken: String?) {

    abstract val profile: ProfileResponse

    class NewPassport protected constructor(): PassportData(superappToken = null) {

        /**
         * Reading profile on a NewPassport always throws NullPointerException, so callers must
         * check for OldPassport before they read it.
         */
        override val profile: ProfileResponse
            get() = throw NullPointerException()

        override val superappToken: String?
            get() = null

        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is NewPassport)
                return false
            return true
        }

        override fun hashCode(): Int {
            // All NewPassport instances are equal, so each must hash the same, and the class hash
            // gives that.
            return NewPassport::class.hashCode()
        }

        override fun toString(): String {
            return "NewPassport(data=null, superappToken=null)"
        }

    }

    data class OldPassport(
        override val profile: ProfileResponse,
        override val superappToken: String?
    ) : PassportData(superappToken)
}
