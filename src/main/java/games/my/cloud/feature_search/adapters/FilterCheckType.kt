/*
 * Kinds of filter option, reported when a row is toggled.
 */
package games.my.cloud.feature_search.adapters

enum class FilterCheckType {
    FREE,
    GENRE,
    LAUNCHER,
    GAMEPAD_ONLY,
    SORT
};
