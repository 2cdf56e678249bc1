/*
 * Table sized to the number of TextSizeUnit constants. Index 0 holds 1 and index 1 holds 2, and
 * any further index stays 0.
 */
package app.ui.typography;

import com.vk.typography.TextSizeUnit;

// Maps TextSizeUnit ordinals to switch case indices.
public final class TextSizeUnitMapping {

  public static final int[] $SwitchMap$com$vk$typography$TextSizeUnit;

  static {
    int[] switchMap = new int[TextSizeUnit.values().length];
    try {
      switchMap[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      switchMap[1] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$vk$typography$TextSizeUnit = switchMap;
  }
}
