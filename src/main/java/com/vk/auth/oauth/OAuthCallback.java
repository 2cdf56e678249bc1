/*
 * Declares two callbacks: a query for cancellation and a dismiss request.
 */
package com.vk.auth.oauth;

public interface OAuthCallback {

    boolean isCancelled();

    void dismiss();
}
