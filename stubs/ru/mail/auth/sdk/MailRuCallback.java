// Stand-in for the Mail.ru sign-in SDK (not served): the sign-in outcome.
package ru.mail.auth.sdk;

public interface MailRuCallback<R, E> {
    default void onResult(R result) {
    }

    default void onError(E error) {
    }
}
