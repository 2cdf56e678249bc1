/*
 * One payment-history row; PaymentsPagingSource fills name from productType.
 */
package games.my.cloud.repositories.payments

import java.math.BigDecimal
import java.util.Date

data class RepoPayment(
    val id: String,
    val name: String?,
    val time: Date?,
    val amount: BigDecimal?
)
