package games.my.cloud.feature_feedback.eval

import kotlin.math.roundToInt

/** The star count that a rating bar value stands for, rounded to the nearest whole star. */
fun Float.roundRating(): Int = roundToInt()
