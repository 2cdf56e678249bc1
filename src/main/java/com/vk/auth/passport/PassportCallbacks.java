package com.vk.auth.passport;

import io.reactivex.rxjava3.core.Single;

/**
 * The passport presenter's model: the passport loaded last, and a new load.
 */
public interface PassportCallbacks {
    /** The passport loaded last, or null before the first load. */
    PassportData getPresenterOnNewPassport();

    Single<PassportData> loadPassportData(boolean force);
}
