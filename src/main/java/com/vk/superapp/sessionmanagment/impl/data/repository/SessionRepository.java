/*
 * Provides sessions by reading a SessionStorageImpl: getSessions blocks on the storage's warm-up
 * latch until the first load counts it down, then returns the storage's live list. If waiting
 * fails, the error is logged and reported with action and stacktrace keys, and the list is still
 * returned, possibly not yet filled. Snapshots go through the provider interface's default
 * implementation.
 */
package com.vk.superapp.sessionmanagment.impl.data.repository;

import app.ui.util.MiscUtils;

import com.vk.log.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import kotlin.Pair;
import kotlin.collections.b0_2;

import sessionproviders.SessionsHolder;
import sessionproviders.SessionsProvider;

import app.settings.SessionStorage;
import app.settings.SessionStorageImpl;

import session.AuthState;

public final class SessionRepository implements SessionsProvider, SessionsHolder {
    public final SessionStorage source;

    public SessionRepository(SessionStorageImpl storage) {
        this.source = storage;
        new CopyOnWriteArrayList<>();
        kotlin.a_2.b(SessionRepositoryImpl$lazyInitializer.INSTANCE);
    }

    @Override
    public final List<AuthState> getSessions() {
        // The cast holds because the constructor accepts only SessionStorageImpl.
        SessionStorageImpl storage = (SessionStorageImpl) this.source;
        CountDownLatch latch = storage.warmUpLatch;
        long count = latch.getCount();
        CopyOnWriteArrayList<AuthState> sessions = storage.sessions;
        // wait until the initial session load has finished
        if (count != 0L) {
            try {
                // Blocks the caller with no timeout until the count reaches zero.
                latch.await();
            } catch (Throwable e) {
                L.error(e);
                Pair[] pairs = new Pair[2];
                pairs[0] = new Pair<>("action", "warm_up_sessions");
                String stacktrace = MiscUtils.stackTraceToString(e);
                pairs[1] = new Pair<>("stacktrace", stacktrace);
                // The two pairs become the map sent through the storage's own reporter.
                Map map = b0_2.a0(pairs);
                storage.reporter.report(map);
            }
        }
        // Returns the storage's own CopyOnWriteArrayList, not a copy, so later changes show
        // through and iterating it is still permitted while it changes.
        return sessions;
    }

    @Override
    public final ArrayList getSessionsSnapshot() {
        return SessionsProvider.DefaultImpls.getSessionsSnapshot(this);
    }
}
