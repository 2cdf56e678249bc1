/*
 * Sealed screen-state event that is also a UiEvent; Error is the one case here, wrapping a
 * Throwable.
 */
package games.my.cloud.base.common_screens

import games.my.cloud.base.UiEvent

sealed class ScreenState : UiEvent {

    class Error(val throwable: Throwable) : ScreenState() {

        /**
         * Equality and hash come only from throwable. Two Errors match when their throwables are
         * equal, which for a Throwable that keeps Object's equals means the same instance.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Error) return false

            if (throwable != other.throwable) return false

            return true
        }

        override fun hashCode(): Int {
            return throwable.hashCode()
        }

        override fun toString(): String {
            return "Error(throwable=$throwable)"
        }
    }
}
