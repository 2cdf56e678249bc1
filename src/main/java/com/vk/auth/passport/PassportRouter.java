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

    /** When the passport data was loaded last (SystemClock.elapsedRealtime()); 0 before the first load. */
    public volatile long elapsedTime;

    public PassportData getPassportData() {
        return presenter;
    }

    public void setPassportData(PassportData passportData) {
        this.presenter = passportData;
    }

    public void saveElapsedTime(long time) {
        this.elapsedTime = time;
    }
}
