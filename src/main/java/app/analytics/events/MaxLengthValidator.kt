/*
 * A predicate that accepts strings no longer than maxLength.
 */
package app.analytics.events

class MaxLengthValidator(val maxLength : Int) : ItemPredicate<String> {
    override fun test(value: String): Boolean {
        // The bound is inclusive: maxLength 3 accepts "abc" and rejects "abcd".
        return value.length <= maxLength
    }
}
