/*
 * Empty interface with no members, usable only as a type tag.
 */
package com.vk.auth.main;

public interface AuthFlowExtra {
}
