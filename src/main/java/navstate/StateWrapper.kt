/*
 * Pairs a last state with a last navigation state, both nullable, and gives the pair value
 * equality over both fields. The companion exposes one shared i_2 instance as a static field.
 */
package navstate

import com.google.gson.i_2
import stat.StatState

class StateWrapper(
    val lastState: StatState.State? = null,
    val lastNavState: StatState.State? = null
) {
    companion object {
        @JvmField
        val gson = i_2()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateWrapper) return false

        if (lastState != other.lastState) return false
        if (lastNavState != other.lastNavState) return false

        return true
    }

    override fun hashCode(): Int {
        // A null state hashes as 0, so when both states are null the result is 31*0+0 = 0.
        var result = lastState?.hashCode() ?: 0
        result = 31 * result + (lastNavState?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "StateWrapper(lastState=$lastState, lastNavState=$lastNavState)"
    }
}
