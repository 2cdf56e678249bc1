/*
 * Callback that receives a consumer id with the permission names reported for it.
 */
package com.vk.permission;

public interface PermissionResultListener {

    void onPermissionsResult(int consumerId, String[] permissions);
}
