/*
 * Keeps purchase confirmations by transaction and user in a TransactionStore, loaded from storage
 * whenever its in-memory list is empty. c and a lock the instance and share that list, while b is
 * static and reads a fresh copy from storage.
 */
package com.google.firebase.iid;

import app.billing.TransactionKey;
import app.billing.TransactionStore;
import app.optional.Optional;
import app.tornerio.core.MrgsUtils;

import games.my.mrgs.MRGSList;

/**
 * The SDK's store of server-confirmed purchases (the same file as GoogleBilling's TransactionStore):
 * c(transaction, user) records a confirmation, a(transaction, user) tells whether one still stands,
 * b() reads the saved confirmations as a list.
 */
public final class l_2 {
    public final TransactionStore store = new TransactionStore();

    public synchronized void c(String transactionId, String userId) {
        // Loading first merges the saved records in, so the save below writes them back together
        // with the new one.
        if (store.records.isEmpty()) {
            store.load();
        }
        store.records.add(new TransactionKey(transactionId == null ? "" : transactionId, userId == null ? "" : userId));
        TransactionStore.save(store.records);
    }

    public synchronized boolean a(String transactionId, String userId) {
        if (transactionId == null || userId == null) {
            return false;
        }
        if (store.records.isEmpty()) {
            store.load();
        }
        for (TransactionKey key : store.records) {
            if (key.transactionId.equals(transactionId) && key.userId.equals(userId)) {
                // Only the first match counts, and it stands while its age is below
                // RECORD_LIFETIME: with a lifetime of 100, a record stamped 900 stands at 999 but
                // not at 1000.
                return MrgsUtils.currentTime() - key.timestamp < TransactionStore.RECORD_LIFETIME;
            }
        }
        return false;
    }

    public static Optional<MRGSList> b() {
        TransactionStore saved = new TransactionStore();
        saved.load();
        if (saved.records.isEmpty()) {
            return Optional.empty();
        }
        MRGSList list = new MRGSList();
        for (TransactionKey key : saved.records) {
            list.add(key.transactionId);
        }
        return Optional.of(list);
    }
}
