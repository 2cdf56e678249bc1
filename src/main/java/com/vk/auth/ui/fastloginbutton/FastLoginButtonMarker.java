/*
 * Empty interface with no members, usable only as a type tag.
 */
package com.vk.auth.ui.fastloginbutton;

public interface FastLoginButtonMarker {
}
