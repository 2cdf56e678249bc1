/*
 * Holds a fixed table of three attribute resource ids.
 */
package ads;

public final class ResourceIds {

    public static final int[] ATTRIBUTE_IDS = new int[] {
            2130969561,
            2130969562,
            2130969563
    };

}
