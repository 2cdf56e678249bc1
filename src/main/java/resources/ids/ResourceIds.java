/*
 * Groups attribute ids into four public static final int arrays, each with a fixed length and a
 * set order.
 */
package resources.ids;

/** Attribute id arrays used as styleables. */
public final class ResourceIds {

  public static final int[] themeAttrs = {2130970101, 2130970102, 2130970103};

  public static final int[] buttonAttrs = {2130970418, 2130970420};

  public static final int[] styleableAttrs = {16842901, 16842904, 16843087, 16843881, 2130970065};

  public static final int[] layoutAttrs = {2130969246, 2130969831};
}
