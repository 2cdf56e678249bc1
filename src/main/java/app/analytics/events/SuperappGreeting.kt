/*
 * Keeps a greeting event's track code in two places: the plain trackCode field and a
 * ValidatedString holder that supplies the serialized value; equality, hashing and toString look
 * only at trackCode.
 */
package app.analytics.events

import app.ui.util.ErrorFactory
import com.google.gson.annotations.SerializedName

/**
 * @property trackCode Track code
 *
 *
 * Различные приветственные сообщения
 */
class SuperappGreeting {
  @JvmField
  @Transient
  val trackCode: String? = null
  
  // Serialized form of trackCode, limited to 256 characters
  @SerializedName(value = "track_code")
  private val validatedTrackCodeHolder: ValidatedString = ValidatedString(ErrorFactory.allocate(256))
  
  /**
   * Kotlin runs initializers and init blocks in textual order, so this block must stay below the
   * holder's declaration or it would read the holder before it is assigned.
   */
  init {
    validatedTrackCodeHolder.setIfValid(trackCode)
  }
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SuperappGreeting) return false
    val that: SuperappGreeting = other
    if (trackCode != that.trackCode) return false
    return true
  }
  
  override fun hashCode(): Int {
    val result = trackCode?.hashCode() ?: 0
    return result
  }
  
  override fun toString(): String = "SuperappGreeting(trackCode=" + trackCode + ")"
}
