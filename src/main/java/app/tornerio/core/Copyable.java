/*
 * Declares a single copy operation whose implementations return another Copyable.
 */
package app.tornerio.core;

public interface Copyable {
    Copyable copy();
}
