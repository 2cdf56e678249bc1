/*
 * Models the button's silent auth data. EmptyState is the single value before anything loads, and
 * LoadedState holds the loaded user, which may be null.
 */
package com.vk.auth.ui.fastloginbutton

import com.vk.silentauth.SilentAuthInfo

abstract class SilentAuthState {

    class LoadedState(
        @JvmField val silentAuthInfo: SilentAuthInfo?
    ) : SilentAuthState() {

        /**
         * Two LoadedStates are equal when their users are equal, including when both users are
         * null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is LoadedState) {
                return false
            }
            if (silentAuthInfo != other.silentAuthInfo) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return silentAuthInfo?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "LoadedSilentUser(user=$silentAuthInfo)"
        }
    }

    object EmptyState : SilentAuthState()
}
