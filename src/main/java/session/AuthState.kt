/*
 * Models authentication as a sealed hierarchy. Its one case, Authorized, pairs an access token
 * with user data and a fixed NORMAL user state.
 */
package session

import com.vk.superapp.sessionmanagment.api.domain.UserState

sealed class AuthState {
    class Authorized(
        val token: TokenState.AccessToken,
        val userData: UserData
    ) : AuthState() {
        companion object {
            /**
             * Built from the empty token and the default user data.
             */
            val default = Authorized(TokenState.AccessToken.EMPTY, UserData.defaultData)
        }
        /**
         * Always NORMAL, so its part in equals and hashCode never tells two instances apart.
         * Equality then depends only on the token and the user data.
         */
        val userState =  UserState.NORMAL

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Authorized) return false

            if (token != other.token) return false
            if (userData != other.userData) return false

            return userState == other.userState
        }

        override fun hashCode(): Int {
            var result = token.hashCode()
            result = 31 * result + userData.hashCode()
            result = 31 * result + userState.hashCode()
            return result
        }

        override fun toString(): String {
            return "Authorized(token=$token, userData=$userData, userState=$userState)"
        }
    }
}
