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

    @Override
    public PassportData getPresenterOnNewPassport() {
        return presenter;
    }

    /** Loads the profile through the loader and keeps it, with the time it was loaded. */
    @Override
    public io.reactivex.rxjava3.core.Single<PassportData> loadPassportData(boolean force) {
        return dependencies.loadProfile()
                .doOnSuccess(this::setPassportData)
                .doOnSuccess(new ElapsedTimeRecorder(this)::invoke);
    }
}
