/*
 * Immutable value of three float components, with equals, hashCode and toString all built from the
 * components in the order x, y, z.
 */
package com.vk.superapp.browser.utils.sensor;

public final class Vector3D {
    public final float x;
    public final float y;
    public final float z;

    public Vector3D(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        double d2 = 2;
        // magnitude is computed but not kept
        Math.sqrt((float) Math.pow(x, d2) + (float) Math.pow(y, d2) + (float) Math.pow(z, d2));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Vector3D vector3D)) {
            return false;
        }
        // Float.compare differs from ==: NaN equals NaN, and 0.0f does not equal -0.0f, so those
        // vectors compare by bit pattern.
        if (Float.compare(this.x, vector3D.x) != 0 || Float.compare(this.y, vector3D.y) != 0 || Float.compare(this.z, vector3D.z) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Float.hashCode uses the same bits as Float.compare, so equal vectors get equal hashes;
        // for example (0, 0, 0) hashes to (0*31+0)*31+0 = 0.
        return (Float.hashCode(this.x) * 31 + Float.hashCode(this.y)) * 31 + Float.hashCode(this.z);
    }

    @Override
    public final String toString() {
        return "Vector3D(x=" + this.x + ", y=" + this.y + ", z=" + this.z + ')';
    }
}
