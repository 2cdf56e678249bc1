/*
 * Final class that declares no fields, methods or constructors.
 */
package games.my.mrgs.tracker;

public final class TrackerConstants {
}
