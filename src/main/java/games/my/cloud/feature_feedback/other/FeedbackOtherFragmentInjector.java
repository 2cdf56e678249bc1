package games.my.cloud.feature_feedback.other;

/**
 * Injects dependencies into a {@link FeedbackOtherFragment}.
 */
public interface FeedbackOtherFragmentInjector {
    /**
     * Injects the members of the given fragment instance.
     *
     * @param feedbackOtherFragment the fragment to inject.
     */
    void injectFeedbackOtherFragment(FeedbackOtherFragment feedbackOtherFragment);
}
