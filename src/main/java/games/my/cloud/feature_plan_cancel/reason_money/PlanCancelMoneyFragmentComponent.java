/*
 * Component contract that injects dependencies into a PlanCancelMoneyFragment.
 */
package games.my.cloud.feature_plan_cancel.reason_money;

public interface PlanCancelMoneyFragmentComponent {
    void injectPlanCancelMoneyFragment(PlanCancelMoneyFragment fragment);
}
