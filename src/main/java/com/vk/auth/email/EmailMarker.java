/*
 * Empty interface; EmailView's error method takes it as its first parameter.
 */
package com.vk.auth.email;

public interface EmailMarker {
}
