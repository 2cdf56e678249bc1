/*
 * Holds one shared boxed Boolean constant whose value is fixed at true.
 */
package games.my.cloud.feature_search;

public final class Flags {

  public static final Boolean TRUE_VALUE = true;
}
