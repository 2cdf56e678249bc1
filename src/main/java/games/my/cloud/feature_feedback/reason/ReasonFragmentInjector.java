/*
 * The object HiltReasonFragment.get() returns is cast to this to inject ReasonFragment.
 */
package games.my.cloud.feature_feedback.reason;

public interface ReasonFragmentInjector {
    void injectReasonFragment(ReasonFragment fragment);
}
