package clientsettings

/** The API client's HTTP settings: the same type as the extra-header settings it is handed. */
typealias HttpClientSettings = xowner.XOwnerConfig
