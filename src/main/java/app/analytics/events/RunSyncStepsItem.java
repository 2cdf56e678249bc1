/*
 * Analytics payload recording a step sync time, a day count and a manual-steps flag under
 * snake_case Gson keys. Equality compares all three fields, and the hash chains them in order with
 * multiplier 31.
 */
package app.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class RunSyncStepsItem {
    @SerializedName(value = "steps_sync_time")
    private int stepsSyncTime;

    @SerializedName(value = "amount_of_days")
    private int amountOfDays;

    @SerializedName(value = "is_manual_steps_enabled")
    private boolean isManualStepsEnabled;

    public int hashCode() {
        // The hash is (stepsSyncTime * 31 + amountOfDays) * 31 + (flag ? 1 : 0). For example, 100,
        // 7 and true give 3107 * 31 + 1 = 96318.
        int i = Integer.hashCode(stepsSyncTime) * 31;
        int j = (i + Integer.hashCode(amountOfDays)) * 31;
        return (this.isManualStepsEnabled ? 1 : 0) + j;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RunSyncStepsItem)) {
            return false;
        }
        RunSyncStepsItem runSyncStepsItem = (RunSyncStepsItem) obj;
        return stepsSyncTime == runSyncStepsItem.stepsSyncTime &&
                amountOfDays == runSyncStepsItem.amountOfDays &&
                isManualStepsEnabled == runSyncStepsItem.isManualStepsEnabled;
    }

    public String toString() {
        return "VkRunSyncStepsItem(" +
                "stepsSyncTime=" + stepsSyncTime + ", " +
                "amountOfDays=" + amountOfDays + ", " +
                "isManualStepsEnabled=" + isManualStepsEnabled + ")";
    }
}
