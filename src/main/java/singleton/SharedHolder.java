/*
 * Holds one shared Default instance, a CloudColors built with FeatureToggles.SHARED, in INSTANCE.
 */
package singleton;

import toggles.FeatureToggles;

public final class SharedHolder extends FeatureToggles.Toggle {

  protected SharedHolder() { super(null); }

  public static final class Default extends CloudColors {
    public Default() { super(FeatureToggles.SHARED); }
  }

  public static final Default INSTANCE = new Default();

}
