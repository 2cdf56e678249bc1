package app.compat2;

/** The base of the compat marker classes; it adds no members. */
public abstract class IxriNexBase {
}
