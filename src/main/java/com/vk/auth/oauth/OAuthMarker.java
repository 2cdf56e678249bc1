/*
 * Empty marker interface; implementing it adds no members or behaviour.
 */
package com.vk.auth.oauth;

public interface OAuthMarker {
}
