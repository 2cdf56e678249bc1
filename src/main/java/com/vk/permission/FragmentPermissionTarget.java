/*
 * Wraps a Fragment as a PermissionTarget, held in a public final field.
 */
package com.vk.permission;

import androidx.fragment.app.Fragment;

public final class FragmentPermissionTarget implements PermissionTarget {

    public final Fragment fragment;

    public FragmentPermissionTarget(Fragment fragment) {
        this.fragment = fragment;
    }
}
