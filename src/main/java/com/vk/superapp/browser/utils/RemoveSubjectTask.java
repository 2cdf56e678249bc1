/*
 * Runnable that removes the subject stored under its id from SubjectRegistry's shared static map.
 */
package com.vk.superapp.browser.utils;

import func.ThrowingRunnable;

public final class RemoveSubjectTask implements ThrowingRunnable {
    public final long id;

    public RemoveSubjectTask(long id) {
        this.id = id;
    }

    @Override
    public final void run() {
        // An id with no entry leaves the map unchanged and throws nothing.
        SubjectRegistry.subjects.remove(Long.valueOf(this.id));
    }
}
