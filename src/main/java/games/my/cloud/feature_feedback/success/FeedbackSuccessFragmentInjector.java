/*
 * HiltFeedbackSuccessFragment casts its component to this to inject FeedbackSuccessFragment.
 */
package games.my.cloud.feature_feedback.success;

public interface FeedbackSuccessFragmentInjector {
    void injectFeedbackSuccessFragment(FeedbackSuccessFragment fragment);
}
