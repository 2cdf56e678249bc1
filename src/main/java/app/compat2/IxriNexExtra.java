package app.compat2;

/**
 * Declares no members of its own; all behaviour comes from IxriNexBase.
 */
public final class IxriNexExtra extends IxriNexBase {
}
