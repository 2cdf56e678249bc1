package ui.animation

/**
 * Label of an animated visibility state, such as "Enter" or "Exit".
 */
internal class AnimationLabel(val label: String) {
    /**
     * Equality and hashing use only the label text, so equal texts match as set elements and map
     * keys.
     */
    override fun equals(other: Any?): Boolean {
        return other is AnimationLabel && label == other.label
    }

    override fun hashCode(): Int {
        return label.hashCode()
    }

    override fun toString(): String {
        return label
    }

    companion object {
        fun of(label: String): AnimationLabel = AnimationLabel(label)
    }
}
