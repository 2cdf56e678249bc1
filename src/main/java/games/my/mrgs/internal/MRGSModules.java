/*
 * Lists the optional SDK modules. Each constant pairs a package path with a class name, and the
 * two joined form the class to load. The constant itself serves as the module's key.
 */
package games.my.mrgs.internal;

/**
 * The SDK's optional modules; ModuleManager creates each one from path + "." + moduleName.
 */
public enum MRGSModules {
    AUTHENTICATION("games.my.mrgs.authentication.internal", "MRGSAuthenticationModule"),
    BILLING("games.my.mrgs.billing", "MRGSBillingModule"),
    MOB_TRACKING("games.my.mrgs.mobtracking", "MRGSMobTrackingModuleProxy"),
    MY_GAMES_SUPPORT("games.my.mrgs.support.internal", "MRGSMyGamesSupportModule"),
    NOTIFICATIONS("games.my.mrgs.notifications.internal", "MRGSNotificationsModule");

    public final String path;
    public final String moduleName;

    MRGSModules(String path, String moduleName) {
        this.path = path;
        this.moduleName = moduleName;
    }
}
