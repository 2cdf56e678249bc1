/*
 * Adds a single completion callback, onComplete, to the cancel and dismiss contract.
 */
package com.vk.auth.oauth;

public interface OAuthResultCallback extends OAuthCallback {

    void onComplete();
}
