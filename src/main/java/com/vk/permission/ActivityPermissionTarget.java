/*
 * Wraps a FragmentActivity as a PermissionTarget, keeping it in a public final field typed as
 * plain Activity.
 */
package com.vk.permission;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public final class ActivityPermissionTarget implements PermissionTarget {

    public final Activity activity;

    public ActivityPermissionTarget(FragmentActivity activity) {
        this.activity = activity;
    }

}
