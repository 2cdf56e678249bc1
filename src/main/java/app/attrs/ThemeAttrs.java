/*
 * Holds one static table of ten consecutive attribute resource IDs.
 */
package app.attrs;

public final class ThemeAttrs {

  public static final int[] ATTRS = new int[] {
      2130969456,
      2130969457,
      2130969458,
      2130969459,
      2130969460,
      2130969461,
      2130969462,
      2130969463,
      2130969464,
      2130969465
  };
}
