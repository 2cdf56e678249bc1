/*
 * Declares how features are loaded and read as a raw map or list.
 */
package app.features;

import java.util.ArrayList;
import java.util.HashMap;

public interface FeatureProvider {

  HashMap getFeatures();

  void loadFeatures();

  ArrayList getSupportedFeatures();
}
