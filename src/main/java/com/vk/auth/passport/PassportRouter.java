package com.vk.auth.passport;

public class PassportRouter implements PassportCallbacks {

    public final PassportDependencies dependencies;
    /**
     * Volatile, so a value set on one thread is seen by others.
     */
    public volatile PassportData presenter;

    public PassportRouter(PassportDependencies passportDependencies) {
        this.dependencies = passportDependencies;
    }
}
