/*
 * Holds one shared boxed Boolean constant, set to FALSE.
 */
package games.my.cloud.featureroot;

public final class FeatureRootDefaults {
    public static final Boolean DEFAULT_FLAG = Boolean.FALSE;
}
