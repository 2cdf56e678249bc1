package diagnostics;

/**
 * State of one SDK module for the integration check report.
 */
public abstract class StatusInfo {
    /** The module's state, one line a value. */
    public String describeState() {
        return "";
    }

    /** What is wrong with the module's setup; empty when nothing is. */
    public String getValidationMessage() {
        return "";
    }

    /** The settings the module runs with. */
    public String getParamsDump() {
        return "";
    }

    public boolean isEnabled() {
        return true;
    }
}
