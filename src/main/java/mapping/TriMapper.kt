package mapping

/** A mapper of three values; the implementing class brings its own apply. */
interface TriMapper
