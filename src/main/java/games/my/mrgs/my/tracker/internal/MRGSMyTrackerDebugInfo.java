/*
 * Collects MyTracker setup state for diagnostics. The module stores its params here at initialize
 * and fills the app-id checks from session results, and the three overrides turn that state into a
 * validation message, a params dump and a state description. The two Boolean checks stay null
 * until the first session update, and the text then reports that it couldn't validate or shows
 * unknown.
 */
package games.my.mrgs.my.tracker.internal;

import diagnostics.StatusInfo;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.my.tracker.MRGSMyTrackerParams;

public final class MRGSMyTrackerDebugInfo extends StatusInfo {
    public MRGSMyTrackerParams params;
    public Boolean appIdValid = null;
    public Boolean appIdAddedToConsole = null;
    public boolean registrationEventTracked;
    public boolean loginEventTracked = false;

    @Override
    public final String getValidationMessage() {
        if (params == null) {
            return "MRGSMyTracker module was added to the project, MRGSMyTrackerParams is null. "
                    + "Maybe, did you forget to add settings for MRGSMyTracker module?\n";
        }

        // When both checks are known, each failed check adds its own line, so an app id that is
        // valid and registered returns an empty string.
        if (appIdValid != null && appIdAddedToConsole != null) {
            String appIdInvalidMsg = "";
            if (!appIdValid) {
                appIdInvalidMsg = "MyTracker secret is incorrect. Please get valid appId from "
                        + "https://tracker.my.com. "
                        + "Learn more: https://sdk-console.example/Doc/ru/track/mytracker/#mrgsmytracker\n";
            }

            String appIdConsoleAddMsg = "";
            if (!appIdAddedToConsole) {
                appIdConsoleAddMsg = "MyTracker appId wasn't added to MRGS console. "
                        + "Please get your appId from `tracker.my.com` and "
                        + "add it to `sdk-console.example` in integrations section in app editing window.\n";
            }
            return appIdInvalidMsg + appIdConsoleAddMsg;
        } else {
            return "MRGSMyTracker: Couldn't validate settings. "
                    + "Make sure you have a stable internet connection and try aging.\n";
        }
    }

    @Override
    public final String getParamsDump() {
        return params != null ? params.toString() : "MRGSMyTrackerParams:{ <empty> }";
    }

    @Override
    public final String describeState() {
        // Null params means the module found no settings and did not start the tracker.
        if (params == null) {
            return "MRGSMyTracker{\n" +
                    "\tisEnabled: false\n" +
                    "}";
        }
        return "MRGSMyTracker{\n" +
                "\tisEnabled: true\n" +
                "\tisAppIdValid: " + (appIdValid == null ? "unknown" : appIdValid) + "\n" +
                "\tIsAppIdAddedToMRGSConsole: " + (appIdAddedToConsole == null ? "unknown" : appIdAddedToConsole) + "\n" +
                "\tisForwardMetricsEnabled: " + params.isForwardMetricsEnabled() + "\n" +
                "\tisTrackRegistrationEventCalled: " + registrationEventTracked + "\n" +
                "\tisTrackLoginEventCalled: " + loginEventTracked + "\n" +
                "}";
    }

    public void updateDebugInfo(MRGSMap events) {
        // A missing key reads as 0 and counts as passing; for example, results holding only
        // empty_mytracker_app_id=1 give appIdValid true and appIdAddedToConsole false, so only the
        // console message is returned.
        appIdValid = events.get("ivalid_mytracker_app_id", 0).intValue() == 0;
        appIdAddedToConsole = events.get("empty_mytracker_app_id", 0).intValue() == 0;
    }
}
