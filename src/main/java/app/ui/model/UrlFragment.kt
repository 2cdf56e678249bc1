/*
 * Wraps an optional string with value equality, so two wrappers of null are equal and both hash to
 * 0.
 */
package app.ui.model

class UrlFragment(
  val value: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UrlFragment) return false
    if (value != other.value) return false
    return true
  }

  override fun hashCode(): Int {
    return value?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "UrlFragment(value=$value)"
  }
}
