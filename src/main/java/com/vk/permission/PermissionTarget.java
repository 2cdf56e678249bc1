/*
 * Marker interface with no members, implemented by the activity and fragment target wrappers.
 */
package com.vk.permission;

public interface PermissionTarget {
}
