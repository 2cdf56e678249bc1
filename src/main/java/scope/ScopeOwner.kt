package scope

/**
 * Something with its own lifetime (a screen, a session) that gets its own graph context.
 */
interface ScopeOwner
