/*
 * Holds status and navigation bar colors, either of which may be null, plus a style string, with
 * value equality over all three fields.
 */
package app.ui.model

class StatusBarStyle(
  val statusColor: Int?,
  val navColor: Int?,
  val style: String,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StatusBarStyle) return false
    if (statusColor != other.statusColor) return false
    if (style != other.style) return false
    if (navColor != other.navColor) return false
    return true
  }

  override fun hashCode(): Int {
    // A null color contributes 0, and the three hashes are folded with factor 31.
    var result = statusColor?.hashCode() ?: 0
    result = 31 * result + style.hashCode()
    result = 31 * result + (navColor?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "StatusNavBarConfig(statusColor=$statusColor, style=$style, navColor=$navColor)"
  }
}
