package geo

/** locationcommon.DefaultLocation under the name the last-location lookup uses. */
typealias DefaultLocation = locationcommon.DefaultLocation
