// Stand-in for the Vungle ads SDK (not served): values of session events.
package com.vungle.warren.session;

public enum SessionAttribute { ENABLED, SUCCESS, PLACEMENT_ID, EVENT_ID, TIMESTAMP }
