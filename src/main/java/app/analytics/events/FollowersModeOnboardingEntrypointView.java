/*
 * Analytics payload holding one displaying-context value under a long snake_case JSON key. Its
 * hashCode accepts null, its equals compares the field by reference, and its toString prints the
 * field.
 */
package app.analytics.events;

import com.vk.stat.scheme.MobileOfficialAppsSocGraphStat;
import com.google.gson.annotations.SerializedName;

public final class FollowersModeOnboardingEntrypointView {
    @SerializedName(value = "followers_mode_onboarding_entrypoint_displaying_context")
    private final MobileOfficialAppsSocGraphStat.FollowersModeOnboardingEntrypointDisplayingContext followersModeOnboardingEntrypointDisplayingContext = null;

    public int hashCode() {
        MobileOfficialAppsSocGraphStat.FollowersModeOnboardingEntrypointDisplayingContext mobileOfficialAppsSocGraphStat_FollowersModeOnboardingEntrypointDisplayingContext = followersModeOnboardingEntrypointDisplayingContext;
        // When the context is null the hash is 0; otherwise the hash is delegated to the object's
        // own hashCode.
        return mobileOfficialAppsSocGraphStat_FollowersModeOnboardingEntrypointDisplayingContext == null ? 0 : mobileOfficialAppsSocGraphStat_FollowersModeOnboardingEntrypointDisplayingContext.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FollowersModeOnboardingEntrypointView)) {
            return false;
        }
        FollowersModeOnboardingEntrypointView followersModeOnboardingEntrypointView = (FollowersModeOnboardingEntrypointView) obj;
        // The comparison is by reference, so two instances are equal only when they share the same
        // context object or both hold null.
        return followersModeOnboardingEntrypointDisplayingContext == followersModeOnboardingEntrypointView.followersModeOnboardingEntrypointDisplayingContext;
    }

    public String toString() {
        // String concatenation prints a null context as "null" and does not throw.
        return "FollowersModeOnboardingEntrypointView(followersModeOnboardingEntrypointDisplayingContext=" + this.followersModeOnboardingEntrypointDisplayingContext + ")";
    }

}
