// Stand-in for the Vungle ads SDK (not served): kinds of session events.
package com.vungle.warren.session;

public enum SessionEvent { OM_SDK, INIT, LOAD_AD, PLAY_AD, AD_CLICK, AD_CLOSE }
