/*
 * Payment outcomes reported to callers, with UNKNOWN for unrecognised raw statuses.
 */
package ru.evlatix.services.paylib.entities

public enum class PayResultCode {
    SUCCESS, ERROR, CANCELLED, UNKNOWN
}
