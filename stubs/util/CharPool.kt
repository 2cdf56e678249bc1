// Stand-in for a helper of the account-link service SDK (renamed third-party code, not served): the
// characters random connection ids are drawn from.
package util

object CharPool {
    @JvmField
    val abc: CharArray = (('a'..'z') + ('A'..'Z') + ('0'..'9')).toCharArray()
}
