/*
 * Component contract that injects dependencies into a PlanCancelOtherFragment.
 */
package games.my.cloud.feature_plan_cancel.reason_other;

public interface PlanCancelOtherFragmentComponent {
    void injectPlanCancelOtherFragment(PlanCancelOtherFragment fragment);
}
