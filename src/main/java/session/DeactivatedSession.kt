package session

/**
 * The session of an account the server reported as deactivated: the access token it had when it was
 * signed out, kept so the restore pages can still be opened for that account.
 */
class DeactivatedSession(val accessToken: String)
