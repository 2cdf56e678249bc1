/*
 * Holds a snapshot of the user's current tariff: minutes, subscription state, payment details and
 * plan flags. Values are compared field by field. equals, hashCode and toString each cover all
 * fourteen fields, so a field added to the constructor has to be added to all three. Equal objects
 * always give equal hash codes, because both methods read the same fields.
 */
package games.my.cloud.repositories.user

class RepoCurrentTariff(
        val minutesLeft: Long?,
        val minutesPlayed: Long?,
        val isActiveSubscription: Boolean,
        val currentPlanName: String,
        val nextPaymentAmount: String?,
        val nextPaymentDate: Long?,
        val planId: String,
        val isMonthlyPlan: Boolean,
        val overlimitId: Int?,
        val hasNightTime: Boolean,
        val isPurchasablePlan: Boolean,
        val nextPlanDisplayName: String?,
        val nextPlanSlug: String?,
        val isSubscriptionProlongs: Boolean?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RepoCurrentTariff) return false

        // Any single differing field makes the two unequal. Nullable fields count as equal only
        // when both are null or both hold equal values, so isSubscriptionProlongs null and false
        // are different.
        if (minutesLeft != other.minutesLeft
                || minutesPlayed != other.minutesPlayed
                || isActiveSubscription != other.isActiveSubscription
                || currentPlanName != other.currentPlanName
                || nextPaymentAmount != other.nextPaymentAmount
                || nextPaymentDate != other.nextPaymentDate
                || planId != other.planId
                || isMonthlyPlan != other.isMonthlyPlan
                || overlimitId != other.overlimitId
                || hasNightTime != other.hasNightTime
                || isPurchasablePlan != other.isPurchasablePlan
                || nextPlanDisplayName != other.nextPlanDisplayName
                || nextPlanSlug != other.nextPlanSlug
                || isSubscriptionProlongs != other.isSubscriptionProlongs) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Starts from the first field and folds in each next one as 31 * result + term. A null
        // gives 0 and a non-null Boolean field gives 1 or 0. The nullable isSubscriptionProlongs
        // uses Boolean.hashCode, which gives 1237 for false and 0 for null, so those two cases end
        // in different final terms.
        var result = minutesLeft?.hashCode() ?: 0
        result = 31 * result + (minutesPlayed?.hashCode() ?: 0)
        result = 31 * result + (if (isActiveSubscription) 1 else 0)
        result = 31 * result + currentPlanName.hashCode()
        result = 31 * result + (nextPaymentAmount?.hashCode() ?: 0)
        result = 31 * result + (nextPaymentDate?.hashCode() ?: 0)
        result = 31 * result + (planId?.hashCode() ?: 0)
        result = 31 * result + (if (isMonthlyPlan) 1 else 0)
        result = 31 * result + (overlimitId?.hashCode() ?: 0)
        result = 31 * result + (if (hasNightTime) 1 else 0)
        result = 31 * result + (if (isPurchasablePlan) 1 else 0)
        result = 31 * result + (nextPlanDisplayName?.hashCode() ?: 0)
        result = 31 * result + (nextPlanSlug?.hashCode() ?: 0)
        result = 31 * result + (isSubscriptionProlongs?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field in constructor order, with null values shown as "null".
     */
    override fun toString(): String = "RepoCurrentTariff(" +
            "minutesLeft=$minutesLeft" +
            ", minutesPlayed=$minutesPlayed" +
            ", isActiveSubscription=$isActiveSubscription" +
            ", currentPlanName=$currentPlanName" +
            ", nextPaymentAmount=$nextPaymentAmount" +
            ", nextPaymentDate=$nextPaymentDate" +
            ", planId=$planId" +
            ", isMonthlyPlan=$isMonthlyPlan" +
            ", overlimitId=$overlimitId" +
            ", hasNightTime=$hasNightTime" +
            ", isPurchasablePlan=$isPurchasablePlan" +
            ", nextPlanDisplayName=$nextPlanDisplayName" +
            ", nextPlanSlug=$nextPlanSlug" +
            ", isSubscriptionProlongs=$isSubscriptionProlongs" +
            ")"
}
