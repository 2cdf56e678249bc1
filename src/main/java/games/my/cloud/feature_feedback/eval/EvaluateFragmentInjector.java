package games.my.cloud.feature_feedback.eval;

/**
 * Injects dependencies into an {@link EvaluateFragment}.
 */
public interface EvaluateFragmentInjector {
    /**
     * Injects the members of the given fragment instance.
     *
     * @param evaluateFragment the fragment to inject.
     */
    void injectEvaluateFragment(EvaluateFragment evaluateFragment);
}
