/*
 * Models an error reply made of a type string, one typed reason payload and an optional request
 * id, named for Gson as error_type, error_data and request_id. ErrorData is a sealed family in
 * which each subclass wraps exactly one reason object and defers equality and hashing to it. Two
 * replies are therefore equal when their type, wrapped reason and id match. A second constructor
 * builds a reply from a Reason: the reason's type becomes errorType, its data is wrapped in
 * ReasonValue, and requestId stays null. Reason fixes each failure kind to its type string.
 */
package errors

import com.google.gson.annotations.SerializedName

/**
 * errorData is the only parameter without a default, so every construction must supply a payload.
 */
class VkWebAppRequest(
  /**
   * Тип ошибки, по умолчанию "client_error"
   */
  @SerializedName("error_type") val errorType: String = "client_error",
  /**
   * Данные об ошибке
   */
  @SerializedName("error_data") val errorData: ErrorData,
  /**
   * Идентификатор запроса
   */
  @SerializedName("request_id") val requestId: String? = null,
) {

  /**
   * Equality needs the same type string, an equal ErrorData wrapper and the same request id, where
   * two null ids match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VkWebAppRequest) return false
    if (errorType != other.errorType) return false
    if (errorData != other.errorData) return false
    if (requestId != other.requestId) return false
    return true
  }

  override fun hashCode(): Int {
    // Type, payload and id are folded with factor 31, and a null id adds 0, so equal replies get
    // equal hashes.
    var result = errorType.hashCode()
    result = 31 * result + errorData.hashCode()
    result = 31 * result + (requestId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    // The printed label is ClientError rather than the class name.
    return "ClientError(errorType=$errorType, errorData=$errorData, requestId=$requestId)"
  }

  /**
   * Each subclass checks its own type in equals, so wrappers of different subclasses are never
   * equal even when they hold equal objects.
   */
  sealed class ErrorData {
    /**
     * Equality follows the wrapped ReasonAccessDenied, which compares code, reason and
     * description.
     */
    class ReasonAccessDeniedValue(val reasonAccessDenied: ReasonAccessDenied) : ErrorData() {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReasonAccessDeniedValue) return false
        if (reasonAccessDenied != other.reasonAccessDenied) return false
        return true
      }

      override fun hashCode(): Int {
        return reasonAccessDenied.hashCode()
      }

      override fun toString(): String {
        return "ReasonAccessDeniedValue(reasonAccessDenied=$reasonAccessDenied)"
      }
    }

    class ReasonActionCantUseInBackgroundValue(val reasonActionCantUseInBackground: ReasonActionCantUseInBackground) :
      ErrorData() {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReasonActionCantUseInBackgroundValue) return false
        if (reasonActionCantUseInBackground != other.reasonActionCantUseInBackground) return false
        return true
      }

      override fun hashCode(): Int {
        return reasonActionCantUseInBackground.hashCode()
      }

      override fun toString(): String {
        return "ReasonActionCantUseInBackgroundValue(reasonActionCantUseInBackground=$reasonActionCantUseInBackground)"
      }
    }

    class ReasonConnectionLostValue(val reasonConnectionLost: ReasonConnectionLost) : ErrorData() {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReasonConnectionLostValue) return false
        if (reasonConnectionLost != other.reasonConnectionLost) return false
        return true
      }

      override fun hashCode(): Int {
        return reasonConnectionLost.hashCode()
      }

      override fun toString(): String {
        return "ReasonConnectionLostValue(reasonConnectionLost=$reasonConnectionLost)"
      }
    }

    class ReasonInvalidParamsValue(val reasonInvalidParams: ReasonInvalidParams) : ErrorData() {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReasonInvalidParamsValue) return false
        if (reasonInvalidParams != other.reasonInvalidParams) return false
        return true
      }

      override fun hashCode(): Int {
        return reasonInvalidParams.hashCode()
      }

      override fun toString(): String {
        return "ReasonInvalidParamsValue(reasonInvalidParams=$reasonInvalidParams)"
      }
    }

    class ReasonUnknownErrorValue(val reasonUnknownError: ReasonUnknownError) : ErrorData() {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReasonUnknownErrorValue) return false
        if (reasonUnknownError != other.reasonUnknownError) return false
        return true
      }

      override fun hashCode(): Int {
        return reasonUnknownError.hashCode()
      }

      override fun toString(): String {
        return "ReasonUnknownErrorValue(reasonUnknownError=$reasonUnknownError)"
      }
    }

    class ReasonUserDeniedValue(val reasonUserDenied: ReasonUserDenied) : ErrorData() {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReasonUserDeniedValue) return false
        if (reasonUserDenied != other.reasonUserDenied) return false
        return true
      }

      override fun hashCode(): Int {
        return reasonUserDenied.hashCode()
      }

      override fun toString(): String {
        return "ReasonUserDeniedValue(reasonUserDenied=$reasonUserDenied)"
      }
    }

    /** The reason object of an event bridge's request (see Reason). */
    class ReasonValue(val reason: Any) : ErrorData() {
      /**
       * The payload is untyped, so equality rests on whatever equals the reason object's own class
       * defines.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReasonValue) return false
        if (reason != other.reason) return false
        return true
      }

      override fun hashCode(): Int {
        return reason.hashCode()
      }
    }

    /**
     * Wraps a ReasonUnsupportedPlatform, and toString prints it under the label
     * ReasonUnsupportedPlatformValue.
     */
    class ScrollParams(val scrollParams: ReasonUnsupportedPlatform) : ErrorData() {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScrollParams) return false
        if (scrollParams != other.scrollParams) return false
        return true
      }

      override fun hashCode(): Int {
        return scrollParams.hashCode()
      }

      override fun toString(): String {
        return "ReasonUnsupportedPlatformValue(reasonUnsupportedPlatform=$scrollParams)"
      }
    }
  }


  /** An event bridge's request: the type and data of [reason]; the event's name and the version stay the bridge's. */
  constructor(reason: Reason, eventName: String, version: Int) : this(reason.type, ErrorData.ReasonValue(reason.data))

  /** Why an event bridge's request failed, with its reason object. */
  sealed class Reason(val type: String, val data: Any) {
    // NoData, UserDenied and UnknownError all yield "client_error", so the type string alone
    // cannot tell them apart; only the wrapped data does.
    class NoData(data: ReasonNoData) : Reason("client_error", data)
    // ApiError is the only reason carrying "api_error".
    class ApiError(data: ReasonApiError) : Reason("api_error", data)
    class UserDenied(data: ReasonUserDenied) : Reason("client_error", data)
    class UnknownError(data: ReasonUnknownError) : Reason("client_error", data)
  }
}
