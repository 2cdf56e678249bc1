/*
 * Supplies a failure callback with an empty body, so a failed task reports nothing.
 */
package com.my.tracker.obfuscated;

import com.huawei.hmf.tasks.OnFailureListener;

public final class EmptyFailureListener implements OnFailureListener {
    @Override
    public void onFailure(final Exception e) {
        // Failures are ignored.
    }
}
