/*
 * Component contract that injects dependencies into a PlanCancelFinalFragment.
 */
package games.my.cloud.feature_plan_cancel.reason_final;

public interface PlanCancelFinalFragmentComponent {
    void injectPlanCancelFinalFragment(PlanCancelFinalFragment fragment);
}
