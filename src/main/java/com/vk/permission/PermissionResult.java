/*
 * Holds a request code and the permission names it covers. component1 and component2 return them
 * in that order, in the style of destructuring accessors.
 */
package com.vk.permission;

public final class PermissionResult {
    public final int requestCode;

    public final String[] permissions;

    public PermissionResult(
            String systemMessage,
            String title,
            String text,
            int requestCode,
            String[] permissions
    ) {
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    public int component1() {
        return requestCode;
    }

    public String[] component2() {
        return permissions;
    }
}
