package util

/**
 * Drops the fraction of a JSON number that stands for a whole count.
 */
fun Double.convertToInt(): Int = toInt()
