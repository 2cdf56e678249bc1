/*
 * Empty final class with no members or behaviour of its own.
 */
package com.vk.superapp.bridges;

public final class SuperAppBridge {

}
