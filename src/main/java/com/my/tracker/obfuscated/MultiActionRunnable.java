package com.my.tracker.obfuscated;

import android.content.Context;

import com.my.tracker.MyTracker;

import games.my.mrgs.utils.optional.Consumer;

/**
 * One Runnable for several jobs, chosen by kind (target and argument are cast by kind).
 * Kind 2: MRGSMyTracker.getInstanceId on the background executor: the tracker's instance id for
 * this app is handed to the consumer. (Kind 1, the web-store billing's products answer, is built
 * with that billing.)
 */
public final class MultiActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MultiActionRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind != 2) {
            throw new IllegalArgumentException("MultiActionRunnable kind " + kind + " is not built in");
        }
        Context context = (Context) target;
        @SuppressWarnings("unchecked")
        Consumer<String> consumer = (Consumer<String>) argument;
        consumer.accept(MyTracker.getInstanceId(context));
    }
}
