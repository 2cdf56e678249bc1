package scopemodel

/** A scope a mini app asks for: its API name and the text the user reads in the scopes sheet. */
class ScopeItem(val name: String, val description: String)
