/*
 * Models the stages of waiting for a verification code as Parcelable objects, including SMS, call,
 * app, push, email and access-check waits and a not-received state. Each state builds its
 * successor with createNextState, and linkNext joins two states in both directions. Timed states
 * keep a start time and a timeout, and NotReceive leads back to an SMS wait. Parcelling writes an
 * integer tag, then that state's fields, then its previous state recursively; CREATOR reads them
 * back in the same order.
 */
package com.vk.auth.verification.base

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.TimeUnit

abstract class CodeState : Parcelable {

    /**
     * previousState is parcelled, but nextState is not written, so nextState is null after a
     * restore.
     */
    var previousState: CodeState? = null
    var nextState: CodeState? = null

    /**
     * States that do not override this report a length of 0; for example, NotReceive,
     * VoiceCallWait and CheckAccess do not override it.
     */
    open val codeLength: Int
        get() = 0

    abstract fun createNextState(): CodeState

    /**
     * Sets both links, so the new state can later find this one through previousState.
     */
    fun linkNext(nextCodeState: CodeState) {
        nextCodeState.previousState = this
        nextState = nextCodeState
    }

    override fun describeContents(): Int = 0

    /**
     * Base for states that track a start time and a timeout in milliseconds.
     */
    abstract class WithTime(val startTime: Long, val timeout: Long) : CodeState()

    class PushWait(
        override val codeLength: Int,
        startTime: Long,
        timeout: Long = 0L
    ) : WithTime(startTime, timeout) {
        override fun createNextState(): CodeState {
            return NotReceive(0L)
        }
    }

    /**
     * Defaults to a 6-digit code and a one-minute timeout of 60000 ms.
     */
    class SmsWait(
        override val codeLength: Int = 6,
        startTime: Long,
        timeout: Long = oneMinuteMillis
    ) : WithTime(startTime, timeout) {
        override fun createNextState(): CodeState {
            return NotReceive()
        }
    }

    /**
     * The timeout is fixed at 0, which is why only startTime and codeLength are parcelled for this
     * state.
     */
    class AppWait(startTime: Long, override val codeLength: Int) : WithTime(startTime, 0L) {
        override fun createNextState(): CodeState {
            return NotReceive(0L)
        }
    }

    class VoiceCallWait(
        startTime: Long,
        timeout: Long
    ) : WithTime(startTime, timeout) {
        override fun createNextState(): CodeState {
            return NotReceive(0L)
        }
    }

    open class CallResetWait(
        override val codeLength: Int,
        startTime: Long,
        timeout: Long
    ) : WithTime(startTime, timeout) {
        override fun createNextState(): CodeState {
            return NotReceive()
        }
    }

    class CallResetWithPhoneWait(
        startTime: Long,
        timeout: Long,
        val phone: String,
        codeLength: Int
    ) : CallResetWait(codeLength, startTime, timeout) {
        override fun createNextState(): CodeState {
            return NotReceive()
        }
    }

    class EmailWait(
        startTime: Long, timeout: Long = oneMinuteMillis, val email: String?, override val codeLength : Int
    ) : WithTime(startTime, timeout) {
        override fun createNextState(): CodeState {
            return NotReceive(0L)
        }
        /**
         * No-argument form that starts now with an empty email, a 6-digit code and the default
         * one-minute timeout.
         */
        constructor() : this(startTime = System.currentTimeMillis(), email = "", codeLength = 6)
    }

    /**
     * Despite its name, startTime here is used as the timeout of the next SMS wait.
     */
    class NotReceive(
        val startTime: Long = oneMinuteMillis
    ) : CodeState() {
        override fun createNextState(): CodeState {
            // Example: NotReceive() yields an SmsWait with a 60000 ms timeout, while
            // NotReceive(0L) yields one with a 0 ms timeout.
            return SmsWait(startTime = System.currentTimeMillis(), timeout = startTime)
        }
    }

    class CheckAccess : WithTime {
        override fun createNextState(): CodeState {
            return NotReceive(0L)
        }
        constructor(): super(System.currentTimeMillis(), oneMinuteMillis)
        constructor(startTime: Long, timeout: Long): super(startTime,timeout)
    }

    /**
     * Equality compares only simple class names, so two SmsWait states with different times or
     * lengths are equal.
     */
    override fun equals(other: Any?): Boolean {
        return javaClass.simpleName == other?.javaClass?.simpleName
    }

    /**
     * Consistent with equals, because instances of the same class share one hash.
     */
    override fun hashCode() = javaClass.hashCode()

    companion object {

        // 60000 ms.
        val oneMinuteMillis = TimeUnit.MINUTES.toMillis(1L)

        @JvmField
        val CREATOR = object : Parcelable.Creator<CodeState> {

            override fun createFromParcel(src: Parcel): CodeState? {
                // The leading int selects the subclass, and the remaining reads must match the
                // field order that writeToParcel uses for that tag.
                val state = when (src.readInt()) {
                    0 -> AppWait(startTime = src.readLong(), codeLength = src.readInt())
                    1 -> SmsWait(startTime = src.readLong(), timeout = src.readLong(), codeLength = src.readInt())
                    2 -> NotReceive(startTime = src.readLong())
                    3 -> VoiceCallWait(startTime = src.readLong(), timeout = src.readLong())
                    4 -> CallResetWait(startTime = src.readLong(), timeout = src.readLong(), codeLength = src.readInt())
                    // Reads startTime, timeout, codeLength and then email, matching writeToParcel.
                    5 -> EmailWait(startTime = src.readLong(), timeout = src.readLong(), codeLength = src.readInt(), email = src.readString())
                    // A null phone becomes an empty string, because the phone field is non-null.
                    6 -> CallResetWithPhoneWait(startTime = src.readLong(), timeout = src.readLong(), codeLength = src.readInt(), phone = src.readString().orEmpty())
                    7 -> PushWait(startTime = src.readLong(), timeout = src.readLong(), codeLength = src.readInt())
                    8 -> CheckAccess(startTime = src.readLong(), timeout = src.readLong())
                    else -> null
                }
                // For an unknown tag the state is null, so the nested previous state is not read;
                // otherwise the previous-state chain is restored recursively.
                state?.previousState = src.readParcelable(CodeState::class.java.classLoader)
                return state
            }

            override fun newArray(size: Int): Array<CodeState?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // CallResetWithPhoneWait must be tested before CallResetWait, because it is a subclass and
        // would otherwise be written with tag 4 and lose its phone.
        when (this) {
            is AppWait -> {
                dest.writeInt(0)
                dest.writeLong(startTime)
                dest.writeInt(codeLength)
            }
            is SmsWait -> {
                dest.writeInt(1)
                dest.writeLong(startTime)
                dest.writeLong(timeout)
                dest.writeInt(codeLength)
            }
            is PushWait -> {
                dest.writeInt(7)
                dest.writeLong(startTime)
                dest.writeLong(timeout)
                dest.writeInt(codeLength)
            }
            is NotReceive -> {
                dest.writeInt(2)
                dest.writeLong(startTime)
            }
            is VoiceCallWait -> {
                dest.writeInt(3)
                dest.writeLong(startTime)
                dest.writeLong(timeout)
            }
            is CallResetWithPhoneWait -> {
                dest.writeInt(6)
                dest.writeLong(startTime)
                dest.writeLong(timeout)
                dest.writeInt(codeLength)
                dest.writeString(phone)
            }
            is CallResetWait -> {
                dest.writeInt(4)
                dest.writeLong(startTime)
                dest.writeLong(timeout)
                dest.writeInt(codeLength)
            }
            is EmailWait -> {
                dest.writeInt(5)
                dest.writeLong(startTime)
                dest.writeLong(timeout)
                dest.writeInt(codeLength)
                dest.writeString(email)
            }
            is CheckAccess -> {
                dest.writeInt(8)
                dest.writeLong(startTime)
                dest.writeLong(timeout)
            }
            else -> return
        }
        // Writes the chain backwards through previousState, each link with its own tag.
        dest.writeParcelable(previousState, flags)
    }
}
