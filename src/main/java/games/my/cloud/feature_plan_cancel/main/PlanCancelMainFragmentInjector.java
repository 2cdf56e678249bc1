/*
 * Lets the fragment's Hilt component inject dependencies into PlanCancelMainFragment.
 */
package games.my.cloud.feature_plan_cancel.main;

public interface PlanCancelMainFragmentInjector {
    void injectPlanCancelMainFragment(PlanCancelMainFragment fragment);
}
