package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.notifications.internal.NotificationInitializer;
import games.my.mrgs.notifications.internal.TokenResultConsumer;

/**
 * The default push-token initializer (Google platforms): the token comes from Firebase Messaging;
 * a failure hands on null (TokenResultConsumer then falls back to a stored token).
 */
public final class FirebaseNotificationInitializer implements NotificationInitializer {

    @Override
    public void initialize(Context context) {
    }

    @Override
    public void setListener(TokenResultConsumer consumer) {
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task ->
                    consumer.accept(task.isSuccessful() ? task.getResult() : null));
        } catch (Throwable th) {
            MRGSLog.vp("getToken(), failed: " + th);
            consumer.accept(null);
        }
    }
}
