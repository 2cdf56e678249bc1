/*
 * Final subclass of ScopeFactory that adds no members of its own.
 */
package storage;

import app.ui.util.ScopeFactory;

public final class Wrapper extends ScopeFactory {
}
