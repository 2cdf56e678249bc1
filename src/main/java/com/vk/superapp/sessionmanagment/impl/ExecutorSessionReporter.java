/*
 * Reports a session map by submitting a LogTask that wraps it to the given executor, so report
 * returns without waiting for the task.
 */
package com.vk.superapp.sessionmanagment.impl;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.logwriter.LogTask;

import reporting.SessionReporter;

public final class ExecutorSessionReporter implements SessionReporter {
    public final ExecutorService executor;

    public ExecutorSessionReporter(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public final void report(Map<String, String> map) {
        // The returned Future is dropped, so an exception thrown by the task is not seen by this
        // caller.
        this.executor.submit(new LogTask(map));
    }
}
