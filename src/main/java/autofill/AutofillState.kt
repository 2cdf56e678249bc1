/*
 * Declares a class with no state whose instances all compare equal to one another.
 */
package autofill

class AutofillState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutofillState) return false

        return true
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }

}
